/*
 * Bundles many small, unrelated actions behind one no-argument function, where an integer kind
 * chooses the action and target supplies its input. invoke casts target to the type that the
 * chosen branch expects and returns that branch's result, or Unit for side-effect branches. The
 * actions include building encrypted shared preferences backed by an Android Keystore AES key,
 * view lookups, ripple setup and teardown, a package meta-data check, navigation, hashing and
 * packing identifiers. The only state a call touches is reached through target, so a target of the
 * wrong type for its kind fails with ClassCastException.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.net.Uri
import android.security.keystore.KeyGenParameterSpec
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.BrandedFullScreenVideoActivity
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import com.ralvevan.facerrel.ui.activities.RiiiverWebViewActivity
import com.ralvevan.facerrel.ui.activities.WhatsNewPreviewsActivity
import com.ralvevan.facerrel.ui.slipstream.view.UserCollectionsListTargetView
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Arrays
import javax.crypto.KeyGenerator

/**
 * Kinds 0 through 20 have their own branches, and any other value falls through to the
 * WhatsNewPreviewsActivity branch at the end.
 */
class ThunkFunction(val target: Any?, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() : Any? {
        return when (kind) {
            // Reads the holder's config but always returns the constant "screen_name", whatever
            // that config contains.
            0 -> {
                (target as ScreenConfigHolder).config
                "screen_name"
            }
            1 -> {
                // Builds encrypted preferences protected by an Android Keystore master key
                val holder = target as SecurePrefsContextHolder
                holder.context.applicationContext
                // Only the AES256_GCM branch can run, because scheme is fixed here; the else
                // branch is reached only if that constant changes.
                val scheme = SecureMasterKey.KeyScheme.AES256_GCM
                when (scheme) {
                    SecureMasterKey.KeyScheme.AES256_GCM -> {
                        // The master key spec uses a fixed alias, purposes 3, GCM mode, no padding
                        // and a 256-bit size; the checks below re-verify each of these fields.
                        val spec = KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                            .setBlockModes("GCM")
                            .setEncryptionPaddings("NoPadding")
                            .setKeySize(256)
                            .build()
                        if (spec == null) {
                            throw NullPointerException("KeyGenParameterSpec was null after build() check")
                        }
                        MasterKeyLock.lock
                        // Each check throws IllegalArgumentException with the actual value, so a
                        // spec that differs from the expected AES-GCM-256 encrypt/decrypt setup
                        // stops before any key is created.
                        if (spec.keySize != 256) {
                            throw IllegalArgumentException("invalid key size, want 256 bits got " + spec.keySize + " bits")
                        }
                        if (!Arrays.equals(spec.blockModes, arrayOf("GCM"))) {
                            throw IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(spec.blockModes))
                        }
                        if (spec.purposes != 3) {
                            throw IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.purposes)
                        }
                        if (!Arrays.equals(spec.encryptionPaddings, arrayOf("NoPadding"))) {
                            throw IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(spec.encryptionPaddings))
                        }
                        if (spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1) {
                            throw IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
                        }
                        // The keystore check and key generation run under one lock, so two
                        // concurrent callers cannot both see the alias missing and generate it
                        // twice. The key store must be loaded before containsAlias is called, and
                        // an existing key under the alias is reused rather than replaced.
                        synchronized(MasterKeyLock.lock) {
                            val alias = spec.keystoreAlias
                            val keyStore = KeyStore.getInstance("AndroidKeyStore")
                            keyStore.load(null)
                            if (!keyStore.containsAlias(alias)) {
                                try {
                                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                                    keyGenerator.init(spec)
                                    keyGenerator.generateKey()
                                } catch (e: ProviderException) {
                                    // Provider failures during generation are rethrown as the
                                    // checked security exception, with the original kept as the
                                    // cause.
                                    throw GeneralSecurityException(e.message, e)
                                }
                            }
                        }
                        val keystoreAlias = spec.keystoreAlias
                        SecureMasterKey(keystoreAlias, spec)
                        val context = holder.context
                        val keyScheme = EncryptedPrefs.PrefKeyScheme.AES256_SIV
                        val valueScheme = EncryptedPrefs.PrefValueScheme.AES256_GCM
                        DeterministicAeadConfigHolder.configVersion
                        // Registers the deterministic AEAD wrapper, registers the SIV key manager
                        // only outside FIPS-only mode, and registers AEAD support, all before the
                        // keysets are built and their primitives requested.
                        KeyRegistry.registerWrapper(DeterministicAeadWrapperImpl.wrapper)
                        if (!FipsUtil.useOnlyFips()) {
                            val keyClass = SivKeyProto::class.java
                            val factories = arrayOf<PrimitiveFactoryBase>(SivPrimitiveFactory(DeterministicAeadPrimitive::class.java))
                            KeyRegistry.registerKeyManager(SivKeyTypeManager(keyClass, factories), true)
                        }
                        AeadRegistration.register()
                        val applicationContext = context.applicationContext
                        // Two keysets are kept in the same preferences file under different names:
                        // one uses the SIV template for the deterministic cipher, the other the
                        // GCM template for values. Both are wrapped by the same keystore master
                        // key URI.
                        val keyManagerBuilder = KeysetManager.Builder()
                        keyManagerBuilder.keyTemplate = keyScheme.keyTemplate
                        // The builder template is set before this check runs, but the context is
                        // checked before any keyset is read.
                        if (applicationContext == null) {
                            throw IllegalArgumentException("need an Android context")
                        }
                        keyManagerBuilder.context = applicationContext
                        keyManagerBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
                        keyManagerBuilder.prefFileName = "io.facer.kmm.secure_preferences"
                        // Joins the scheme prefix with the alias, and then rejects any result that
                        // does not begin with that prefix.
                        val keyUri = TextUtil.join("android-keystore://", keystoreAlias)
                        if (!keyUri.startsWith("android-keystore://")) {
                            throw IllegalArgumentException("key URI must start with android-keystore://")
                        }
                        keyManagerBuilder.masterKeyUri = keyUri
                        val keyManager = keyManagerBuilder.build()
                        // The keyset handle is read while holding the manager's own monitor.
                        val keyHandle = synchronized(keyManager) {
                            keyManager.innerManager.keysetHandle()
                        }
                        val valueManagerBuilder = KeysetManager.Builder()
                        valueManagerBuilder.keyTemplate = valueScheme.keyTemplate
                        valueManagerBuilder.context = applicationContext
                        valueManagerBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
                        valueManagerBuilder.prefFileName = "io.facer.kmm.secure_preferences"
                        val valueUri = TextUtil.join("android-keystore://", keystoreAlias)
                        if (!valueUri.startsWith("android-keystore://")) {
                            throw IllegalArgumentException("key URI must start with android-keystore://")
                        }
                        valueManagerBuilder.masterKeyUri = valueUri
                        val valueManager = valueManagerBuilder.build()
                        val valueHandle = synchronized(valueManager) {
                            valueManager.innerManager.keysetHandle()
                        }
                        // The key keyset supplies the deterministic cipher and the value keyset
                        // supplies the ordinary AEAD; both are passed to EncryptedPrefs along with
                        // the raw preferences file.
                        val deterministicAead: DeterministicAeadPrimitive = keyHandle.primitive(DeterministicAeadPrimitive::class.java)
                        val aead: AeadPrimitive = valueHandle.primitive(AeadPrimitive::class.java)
                        val sharedPreferences = applicationContext.getSharedPreferences("io.facer.kmm.secure_preferences", 0)
                        EncryptedPrefs(sharedPreferences, aead, deterministicAead)
                    }
                    else -> throw IllegalArgumentException("Unsupported scheme: $scheme")
                }
            }
            // Rebuilds a BatteryState from the raw value of the one given.
            2 -> BatteryState.fromRaw((target as BatteryState).raw)
            3 -> {
                // Reads the activity's stableFlags first, then returns the view found by id, or
                // null if none is found.
                BrandedFullScreenVideoActivity.stableFlags
                (target as BrandedFullScreenVideoActivity).findViewById<View>(2131362541)
            }
            4 -> (target as View).findViewById<SimpleExoPlayerView>(2131362562)
            5 -> {
                val key = lazyDefault
                val node = target as RippleHostNode
                // If the keyed lookup for lazyDefault gives no RippleConfiguration, any existing
                // controls are disposed of and cleared. Otherwise, controls are built only when
                // none exist yet, so repeated calls with a configuration present do not create a
                // second ripple.
                if (KeyedLookup.read(node, key) as RippleConfiguration? == null) {
                    val loadedVideoControls = node.loadedVideoControls
                    if (loadedVideoControls != null) {
                        node.disposeRipple(loadedVideoControls)
                    }
                    node.loadedVideoControls = null
                } else if (node.loadedVideoControls == null) {
                    val playerListener = PlayerListener(node)
                    val switchLambda = SwitchLambda(node, 5)
                    val defaultSpacing = PreviewDefaults.defaultSpacing
                    val mutableStateOf = node.anchor
                    val indicationNodeFactory = node.provider
                    val clickableNodeFactory = node.enabled
                    val measurement = Measurement(indicationNodeFactory, clickableNodeFactory, mutableStateOf, playerListener, switchLambda)
                    node.createRipple(measurement)
                    node.loadedVideoControls = measurement
                }
                Unit
            }
            6 -> {
                // True when no declared service carries the provider meta-data; false when the package lookup fails
                val context = (target as FeatureQueryContextHolder).context
                val packageInfo: PackageInfo
                try {
                    // If the app's own package cannot be found, the branch returns false right
                    // away, which is the same result as finding a provider.
                    packageInfo = context.packageManager.getPackageInfo(context.packageName, 132)
                } catch (e: PackageManager.NameNotFoundException) {
                    return false
                }
                var hasProvider = false
                val services = packageInfo.services
                if (services != null) {
                    val iterator = ArrayWalkers.over(services)
                    while (iterator.hasNext()) {
                        val metaData = (iterator.next() as ServiceInfo).metaData
                        // The scan stops at the first service whose meta-data holds a non-null
                        // string under the key, so services listed after it are never examined.
                        if (metaData != null
                            && metaData.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY") != null
                        ) {
                            hasProvider = true
                            break
                        }
                    }
                }
                !hasProvider
            }
            7 -> {
                val handle = (target as MonitorHost).handle
                // Releases the handle only when one is present; otherwise nothing happens.
                if (handle != null) {
                    HandleReleaser.release(handle)
                }
                Unit
            }
            8 -> {
                (target as () -> Any?).invoke()
                Unit
            }
            9 -> {
                // Highest confidence among the entries, or 0 when there are none
                val entries = (target as ConfidenceTracker).entries
                // Entries are compared by the float value of their confidence. For example,
                // confidences 0.2 and 0.9 give 0.9, and an empty list gives a null maximum, so the
                // result is 0.0f.
                val best = entries.maxByOrNull { (it as ConfidenceEntry).confidence.floatValue() } as ConfidenceEntry?
                best?.confidence?.floatValue() ?: 0.0f
            }
            10 -> {
                val activity = (target as OnboardingStepFragment).activity as OnboardingRootActivity
                val destination = OnboardingDestination.ModeSelection(SetupMethod.MANUAL_SELECTION)
                val viewModel = activity.viewModel
                // The view model's destination is set before navigating, so the stored destination
                // matches the manual mode-selection screen that is then shown.
                viewModel.destination = destination
                activity.navigateTo(destination)
                Unit
            }
            11 -> {
                val fragment: Fragment = target as LegacyDownloadFragment
                val uri = Uri.parse("https://links.example/legacy_app_apk")
                // Starts a view intent for the fixed URI from the fragment, which hands the link
                // to whatever handles that intent.
                fragment.startActivity(Intent("android.intent.action.VIEW", uri))
                Unit
            }
            12 -> {
                val descriptor = target as GeneratedDescriptor
                // The hash is computed from the descriptor together with the child descriptor
                // array held lazily in its LazyHolder.
                DescriptorHashing.hashCodeOf(descriptor, (descriptor.lazyDescriptors as LazyHolder).value as Array<SerialDescriptor>)
            }
            13 -> {
                (target as Controller).trigger()
                Unit
            }
            14 -> {
                (target as RiiiverWebViewActivity).closePage()
                Unit
            }
            15 -> (target as ValueProvider).provide()
            16 -> (target as ViewStateHolder).viewState
            17 -> {
                val view = target as UserCollectionsListTargetView
                UserCollectionsListTargetView.stableFlags
                val rootView = view.rootView
                // Returns the RecyclerView with the view's listViewID, or null when the view has
                // no root.
                if (rootView != null) rootView.findViewById<RecyclerView>(view.listViewID) else null
            }
            18 -> {
                val arguments = (target as UserListFragment).arguments
                // A missing arguments bundle and a missing key both end in the same
                // IllegalStateException; otherwise the string is passed to IdParsing.parseId.
                val listId = arguments?.getString("UserListIdKey")
                    ?: throw IllegalStateException("No user list ID provided for UserListFragment")
                IdParsing.parseId(listId)
            }
            19 -> {
                // Packs the three parts into one number, 32 bits apart
                val id = target as WideIdentifier
                // Shifts high left by 32, ORs in middle, shifts left by 32 again and ORs in low;
                // for example high=1, middle=0, low=2 gives 2^64 + 2.
                BigInteger.valueOf(id.high.toLong()).shiftLeft(32).or(BigInteger.valueOf(id.middle.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(id.low.toLong()))
            }
            20 -> {
                (target as ActionHolder).action.invoke()
                Unit
            }
            else -> {
                WhatsNewPreviewsActivity.stableFlags
                val activity = target as WhatsNewPreviewsActivity
                App.stableFlags
                // Returns the stored debug-mode flag from the activity's default preferences, or
                // false when it has never been set.
                PreferenceAccess.defaultPrefs(activity).getBoolean("isDebugModeEnabled", false)
            }
        }
    }
}
