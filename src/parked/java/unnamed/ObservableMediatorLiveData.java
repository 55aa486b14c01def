/*
 * Relays values from several sources held in sourceMap. While this live data is active, each
 * MediatorSource observes its source forever, and when it becomes inactive every such observer is
 * removed again. A MediatorSource passes a change to its callback only when the source's version
 * differs from the one it last forwarded.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class ObservableMediatorLiveData<T> extends LiveDataBase<T>
{
    public final SafeMap< Observable2<?>, MediatorSource<?>> sourceMap =
            new SafeMap<>();

    @Override
    public final void onActive()
    {
        Iterator iterator = sourceMap.iterator();
        while (iterator.hasNext())
        {
            MediatorSource<?> source = (MediatorSource<?>) ((Map.Entry) iterator.next()).getValue();
            source.liveData.observeForever(source);
        }
    }

    @Override
    public final void onInactive()
    {
        Iterator iterator = sourceMap.iterator();
        while (iterator.hasNext())
        {
            MediatorSource<?> source = (MediatorSource<?>) ((Map.Entry) iterator.next()).getValue();
            source.liveData.removeObserver(source);
        }
    }

    public static final class MediatorSource<V> implements Observer2<V>
    {
        public final LiveDataBase liveData;
        public final ValueCallback observer;
        /**
         * Starts at -1, so the first onChanged forwards unless the source version is itself -1.
         */
        public int lastVersion = -1;

        public MediatorSource(LiveDataBase liveData, ValueCallback observer)
        {
            this.liveData = liveData;
            this.observer = observer;
        }

        @Override
        public final void onChanged(V value)
        {
            // A repeat call at the version last forwarded is dropped, so an unchanged value is not
            // passed to the callback twice in a row.
            if (lastVersion != liveData.version)
            {
                lastVersion = liveData.version;
                observer.onValue(value);
            }
        }
    }
}
