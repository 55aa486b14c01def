/*
 * Groups three small helpers on one type. concatenate appends four strings to the caller's builder
 * and returns its whole contents, including anything already there. create ignores the container
 * and returns the ScheduledExecutorService from ExecutorsRegistrar.b. The transition callback
 * forwards to eVar.b and ignores the flag.
 */
package unnamed;

import androidx.transition.Transition;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorTransitionHelper implements InstanceFactory, Transition.f {
    public static String concatenate(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    @Override // unnamed.InstanceFactory
    public Object create(DependencyContainer container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }

    @Override
    public void b(Transition.e eVar, Transition transition, boolean z) {
        eVar.b(transition);
    }
}
