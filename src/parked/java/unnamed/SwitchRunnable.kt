/*
 * Single Runnable that dispatches on kind to one of ten unrelated tasks, casting target to the
 * type each branch needs. Kinds 0 to 8 cover a Compose hover-event replay, a plain lambda call,
 * app-start trace recording, calls into camera, media3 and emoji2 objects, audio session setup and
 * task completion. Any other kind handles a slow messaging intent. A target that does not match
 * its kind fails with a ClassCastException at the cast, except for kind 3, where null passes.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView
import com.google.firebase.perf.metrics.AppStartTrace
import java.nio.MappedByteBuffer

/**
 * target is untyped so one class can serve every kind; kind selects both the cast and the work.
 */
class SwitchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as AndroidComposeView
                // h1 is cleared before the stored event Z0 is checked; Z0 must be non-null or the
                // !! throws.
                target.h1 = false
                val wm: MotionEvent = target.Z0!!

                // Only an event whose actionMasked is 10 is passed to M; any other stored action
                // throws.
                if (wm.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                } else {
                    target.M(wm)
                }
            }

            1 -> {
                target as Function0<*>
                target.invoke()
            }

            2 -> {
                target as AppStartTrace
                // Runs at most once per target, because this branch assigns a new PerfTimer to v
                // and later runs find v set and do nothing.
                if (target.v == null) {
                    target.v = PerfTimer()
                    val v = TraceEntry.newBuilder()
                    v.setName("_experiment_onDrawFoQ")
                    v.setStartMicros(target.b().startMicros)
                    // Both subtraces start at b().startMicros; their durations come from
                    // b().elapsedTo with the new timer and with a() respectively.
                    v.setDurationMicros(target.b().elapsedTo(target.v))
                    val trace = v.build()

                    val builder = target.d

                    builder.addSubtrace(trace)
                    // The second subtrace is added only when g is non-null.
                    if (target.g != null) {
                        val z = TraceEntry.newBuilder()
                        z.setName("_experiment_procStart_to_classLoad")
                        z.setStartMicros(target.b().startMicros)
                        z.setDurationMicros(target.b().elapsedTo(target.a()))
                        val trace2 = z.build()
                        val apm = trace2
                        val bx = builder
                        bx.addSubtrace(apm)
                    }

                    val s = if (target.Q) "true" else "false"
                    // copyOnWrite is called before each direct write to builder.instance, once for
                    // the attribute and once for the session.
                    builder.copyOnWrite()
                    TraceEntry.mutableAttributes(builder.instance).put("systemDeterminedForeground", s)
                    val c = "onDrawCount"
                    builder.putCounter(target.L, c)
                    val currentAppState = target.w.a()
                    builder.copyOnWrite()
                    TraceEntry.addSession(builder.instance, currentAppState)
                    val oAux = builder
                    // The filled builder is handed to target.d as the last step.
                    target.d(oAux)
                }
            }
            3 -> {
                // Nullable cast: a null target does nothing; otherwise a() is called.
                target as androidx.camera.core.g?
                when (val image = target) {
                    null -> Unit
                    else -> {
                        image.a()
                    }
                }
            }

            4 -> {
                target as androidx.media3.exoplayer.video.a.a
                val listener = target
                listener.`this$0`.g.g()
            }

            5 -> {
                target as PlaybackEngine
                val info = SystemInfo.label
                // A new audio session id is stored on the holder before an ArgRunnable carrying
                // the same id is created.
                val sessionId: Int = AudioManagers.get(target.context).generateAudioSessionId()
                val holder = target.audioSession
                holder.sessionId = sessionId
                val task = ArgRunnable(1, holder, sessionId)
                val handler = holder.handler
                // The task is posted only while the handler's looper thread is alive; otherwise
                // the id stays stored but is not delivered.
                if (handler.looper().thread.isAlive) {
                    handler.post(task)
                }
            }

            6 -> {
                target as androidx.emoji2.text.e.b

                // Returns early, without calling b(), when h is null under the lock on d.
                synchronized(target.d) {
                    val i = target.h
                    if (i === null) {
                        return
                    }
                }

                try {
                    val wo = target.c()

                    val res = wo.resultCode
                    if (res == 2) {
                        synchronized(target.d) {}
                    }

                    // Any result code other than 0 throws and is routed to h's a() by the outer
                    // catch. For example, code 1 produces "fetchFonts result is not OK. (1)".
                    if (res != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($res)")
                    }
                    // Each Trace.beginSection is matched by an endSection on both the normal and
                    // the throwing path, so nested sections stay balanced when typeface creation,
                    // file mapping or metadata reading fails.
                    val asl = try {
                        TraceState.level
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context: Context = target.a
                        val fonts = arrayOf(wo)
                        TypefaceFactory.impl
                        Trace.beginSection(TraceNames.limit("TypefaceCompat.createFromFontInfo"))
                        val t: Typeface? = try {
                            TypefaceFactory.impl.create(context, fonts, 0)
                        } catch (error: Throwable) {
                            Trace.endSection()
                            throw error
                        }
                        Trace.endSection()
                        val m: MappedByteBuffer? = FontFiles.mapFile(target.a, wo.uri)
                        // Both the mapped font file and the typeface must be non-null.
                        if (m === null || t === null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        val repo = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(t, SharedUtils.readMetadata(m))
                        } catch (error: Throwable) {
                            TraceState.level
                            Trace.endSection()
                            throw error
                        }
                        Trace.endSection()
                        repo
                    } catch (error: Throwable) {
                        TraceState.level
                        Trace.endSection()
                        throw error
                    }
                    Trace.endSection()
                    // The built metadata is delivered through b() only if h is still set when
                    // re-checked under the lock.
                    synchronized(target.d) {
                        val i2 = target.h
                        if (i2 !== null) {
                            i2.b(asl)
                        }
                    }
                    // b() runs after both success and failure; the success path returns right
                    // after it, so b() is not called twice.
                    target.b()
                    return
                } catch (error: Throwable) {
                    // Every failure, including a non-OK result code and a missing file, goes to
                    // h's a() under the lock.
                    synchronized(target.d) {
                        val i3 = target.h
                        if (i3 !== null) {
                            i3.a(error)
                        }
                    }
                }

                target.b()
            }

            7 -> {
                val processor = (target as androidx.media3.effect.o.a).`this$0`
                val actions = processor.e
                actions.a(processor.t)
            }

            8 -> {
                target as TaskRelay
                target.delegate.complete()
            }

            else -> {
                target as ServiceBinding.IntentRequest
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + target.intent.getAction() + " finishing.")
                // trySetResult completes the result with null without throwing if it was already
                // set.
                target.result.trySetResult(null)
            }
        }
    }
}
