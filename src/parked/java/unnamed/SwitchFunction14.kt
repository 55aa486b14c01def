/*
 * Maps one argument to a result through the branch fixed by the case number given at construction,
 * with twenty numbered branches and a fallback that reads an event payload's data. Each branch
 * first casts the argument, so a wrong type fails with a ClassCastException. Several branches use
 * the argument only for that cast and return a fixed value.
 */
package unnamed

import android.net.Uri
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

/**
 * Single-argument function whose behaviour is selected by [caseId].
 */
class SwitchFunction14(val caseId: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when(this.caseId) {
            0 -> {
                val scope = value as rY0
                scope.Y(1)
                return Unit
            }
            1 -> {
                // Changes the animation view and its drawable h in place; drawable.f is reset to
                // NONE only while the drawable is not visible, so a visible drawable keeps its
                // current value.
                val view = value as LottieAnimationView
                view.l = false
                view.n.add(LottieAnimationView.b.PLAY_OPTION)
                val drawable = view.h
                drawable.g.clear()
                drawable.b_4.cancel()
                if (!drawable.isVisible()) {
                    drawable.f = dD1.b.NONE
                }
                return Unit
            }
            2 -> {
                // Passes a fixed name to the given callback, and branch 15 does the same with
                // another name.
                val emit = value as (String) -> Unit
                emit("AiCreationJobState")
                return Unit
            }
            3 -> {
                // Returns true for every entry except a FilteredEntry, so as a predicate it keeps
                // all other entries.
                return (value as Entries.Entry) !is FilteredEntry
            }
            4 -> {
                // The failure is only cast, and every input yields the same default error object.
                val failure = value as FailureResult
                return ErrorMapping.Failure.defaultError
            }
            5 -> {
                val view: BaseAdView = value as AdView
                view.a()
                return Unit
            }
            6 -> {
                val failure = value as FailureResult
                val cause = failure.throwable
                val message: String = cause?.message ?: ""
                // The message is "generic_error " followed by the throwable's message, or by
                // nothing when either is null; a cause with message "timeout" gives "generic_error
                // timeout", and a null cause gives "generic_error " with its trailing space.
                val s = "generic_error ".plus(message)
                return OperationResult.Error(s, null)
            }
            7 -> {
                val failure = value as FailureResult
                return FailureMapper.map(failure)
            }
            8 -> {
                // Registers seven definitions in this order, each built from the same root scope,
                // a type, an optional qualifier, a definition object and a kind, then wrapped and
                // passed to module.a. The two AppDispatcher entries share a type and differ only
                // in their qualifier, Default or Main, and in their definition.
                val module = value as HL1
                val defaultQualifier = ad0.j("Default")
                val defaultDefinition = IndexedDefinition(8)
                val rootScope = rz2.e
                val factoryKind = vm1.Factory
                val list = emptyList<Any>()
                val reflection = ro2.a
                val defaultType = reflection.b(AppDispatcher::class.java)
                val defaultBean = ZD(rootScope, defaultType, defaultQualifier, defaultDefinition, factoryKind, list)
                val defaultFactory = hC0(defaultBean, 0)
                module.a(defaultFactory)
                val mainQualifier = ad0.j("Main")
                val mainDefinition = DefinitionLambda(4, 0.toByte())
                val list1 = emptyList<Any>()
                val mainType = reflection.b(AppDispatcher::class.java)
                val mainBean = ZD(rootScope, mainType, mainQualifier, mainDefinition, factoryKind, list1)
                val mainFactory = hC0(mainBean, 0)
                module.a(mainFactory)
                val scopeQualifier = ad0.j("ApplicationScope")
                val scopeDefinition = DefinitionFactory(8)
                val list2 = emptyList<Any>()
                val scopeType = reflection.b(C90::class.java)
                val scopeBean = ZD(rootScope, scopeType, scopeQualifier, scopeDefinition, factoryKind, list2)
                val scopeFactory = hC0(scopeBean, 0)
                module.a(scopeFactory)
                val singletonDefinition = DefinitionLambda2(5, 0.toByte())
                // Entries of kind Factory are wrapped with hC0 and entries of kind Singleton with
                // eK2; AppSingleton, DescriptorHolder and x21 are the three Singleton entries, and
                // none of the three has a qualifier.
                val singletonKind = vm1.Singleton
                val list3 = emptyList<Any>()
                val singletonType = reflection.b(AppSingleton::class.java)
                val singletonBean = ZD(rootScope, singletonType, null, singletonDefinition, singletonKind, list3)
                val singletonFactory = eK2(singletonBean, 0)
                module.a(singletonFactory)
                // The logger is built once here, with one tw1 in its list and Verbose severity,
                // and its entry wraps that single object in InstanceDefinition.
                val list4 = listOf(tw1())
                val severity = oG2.Verbose
                val config = wO1()
                config.a = list4
                config.b = severity
                val logger = vw1(config, "AppKMM")
                val loggerDefinition = InstanceDefinition(logger, 0)
                val list5 = emptyList<Any>()
                val loggerType = reflection.b(vw1::class.java)
                val loggerBean = ZD(rootScope, loggerType, null, loggerDefinition, factoryKind, list5)
                val loggerFactory = hC0(loggerBean, 0)
                module.a(loggerFactory)
                val holderDefinition = DefinitionProvider(5, 0.toByte())
                val list6 = emptyList<Any>()
                val holderType = reflection.b(DescriptorHolder::class.java)
                val holderBean = ZD(rootScope, holderType, null, holderDefinition, singletonKind, list6)
                val holderFactory = eK2(holderBean, 0)
                module.a(holderFactory)
                val clientDefinition = DefinitionBuilder(3)
                val list7 = emptyList<Any>()
                val clientType = reflection.b(x21::class.java)
                val clientBean = ZD(rootScope, clientType, null, clientDefinition, singletonKind, list7)
                val clientFactory = eK2(clientBean, 0)
                module.a(clientFactory)
                return Unit
            }
            9 -> {
                (value as Int).javaClass
                // The argument is only checked to be an Int, and the result is -1 for every input.
                val defaults = IndexDefaults.instance
                return -1
            }
            10 -> {
                value as FailureResult
                // Returns a new AppException with a fixed message, whatever failure is passed in.
                return AppException("generic_error", null)
            }
            11 -> {
                val map = value as Map<*, *>
                return SavedStateSaver(map)
            }
            12 -> {
                // Builds the result in input order into a list sized to the input, restoring each
                // element other than false or null through the converter's restore function.
                val list = value as List<*>
                val size = list.size
                val list1 = ArrayList<ListEntry>(size)
                val size1 = list.size
                var i = 0
                while (i < size1) {
                    val item = list[i]
                    val converter = EntryConverters.entryConverter
                    // A stored false or null stands for a missing entry
                    val entry: ListEntry? = if (item == false || item == null) null else (converter.restore as (Any?) -> Any?).invoke(item) as ListEntry
                    list1.add(entry!!)
                    i += 1
                }
                return EntryList(list1)
            }
            13 -> {
                val s = value as String
                // Appends the string to a fixed base address without escaping, so a value such as
                // "a/b" adds two path segments.
                return Uri.parse("https://dribbble.com/" + s)
            }
            14 -> {
                (value as Float).toFloat()
                return Unit
            }
            15 -> {
                val emit = value as (String) -> Unit
                emit("TokenWalletCache")
                return Unit
            }
            16 -> {
                value as FailureResult
                // As in branch 4, the argument is only cast and a fixed default error is returned.
                return ResultMapping.Failure.defaultError
            }
            17 -> {
                val s = value as String
                return UserAppStateValue.Setting.StringSetting("currentActiveChimeUri", s)
            }
            18 -> {
                val item = value as IndexedItems.Item
                return item.value as ItemPayload
            }
            19 -> {
                // The two floats are packed into the high and low 32 bits
                val offset = value as NV1
                // The high word becomes the first float, so an offset.a holding the bits of 1.0f
                // in its high 32 bits and those of 2.0f in its low 32 bits yields Yp(1.0f, 2.0f).
                val intBitsToFloat = java.lang.Float.intBitsToFloat((offset.a shr 32).toInt())
                val intBitsToFloat1 = java.lang.Float.intBitsToFloat((offset.a and 0xffffffffL).toInt())
                return Yp(intBitsToFloat, intBitsToFloat1)
            }
            else -> {
                val selfie = value as EventPayload
                // Any case number not matched above ends here and returns the payload's data.
                return selfie.data
            }
        }
    }
}
