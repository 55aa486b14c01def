/*
 * Hand-wired dependency graph: Builder.build takes one Context and derives every other dependency
 * from it. The ContextModule feeds the database provider, WorkDatabase and package-name provider.
 * Those in turn feed the WorkSpecDao provider, which feeds one WorkLauncher and three factories
 * that are combined into the worker factory. Each field is assigned only after every field it
 * reads, so reordering the steps in build would hand null fields to later constructors.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class AppComponent extends ComponentBase {
    public Provider<Executor> executorProvider;
    public ContextModule contextProvider;
    public Provider databaseProvider;
    public WorkDatabase workDatabase;
    public Provider<String> databaseName;
    public Provider<WorkSpecDao> workSpecDao;
    public Provider<WorkerFactory> workerFactory;

    public static final class Builder {
        public Context context;

        public final AppComponent build() {
            final Context ctx = context;
            // Without a context, build throws before any object in the graph is created.
            if (ctx == null) {
                throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
            }
            AppComponent component = new AppComponent();
            // The executor comes from ExecutorModule.Holder.instance rather than from the context.
            component.executorProvider = Providers.provider(ExecutorModule.Holder.instance);
            ContextModule contextModule = new ContextModule(ctx);
            component.contextProvider = contextModule;
            ContextFactory contextFactory = new ContextFactory(contextModule);
            component.databaseProvider = Providers.provider(new DatabaseFactory(contextModule, contextFactory));
            component.workDatabase = new WorkDatabase(component.contextProvider);
            component.databaseName = Providers.provider(new PackageNameProvider(component.contextProvider));
            component.workSpecDao = Providers.provider(new WorkSpecDaoFactory(component.workDatabase, component.databaseName));
            // A single launcher instance is shared by all three factories
            WorkLauncher workLauncher = new WorkLauncher(component.contextProvider, component.workSpecDao,
                    new TaskRunner());
            // The same workSpecDao provider fills several argument slots in each factory, and all
            // three factories share the executor and database providers.
            component.workerFactory = Providers.provider(new WorkerFactoryImpl(
                    new ProcessorFactory(component.executorProvider, component.databaseProvider,
                            workLauncher,
                            component.workSpecDao, component.workSpecDao),
                    new SchedulerFactory(component.contextProvider, component.databaseProvider,
                            component.workSpecDao,
                            workLauncher,
                            component.executorProvider, component.workSpecDao, component.workSpecDao),
                    new WorkInitializer(component.executorProvider, component.workSpecDao,
                            workLauncher,
                            component.workSpecDao)
            ));
            return component;
        }
    }
}
