/*
 * Declares lookups over named members and entries: sets of names, plus by-name queries for entries
 * and members. ALL carries AlwaysTrueLambda as an accept-everything function. EmptyNameScope is a
 * shared scope whose three name sets are all empty.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public interface NameScope extends ContentQuerySource {

    @NotNull
    ALL COMPANION = ALL.INSTANCE;

    @NotNull
    Set<Name> getMemberNames();

    @NotNull
    Collection getEntries(@NotNull Name name, @NotNull LookupLocation location);

    @NotNull
    Set<Name> getEntryNames();

    @NotNull
    Collection<? extends MemberDescriptor> getMembers(@NotNull Name name, @NotNull LookupContext context);

    Set<Name> getExtraNames();

    final class ALL {

        public static final ALL INSTANCE = new ALL();

        @NotNull
        public static final AlwaysTrueLambda acceptAll = AlwaysTrueLambda.INSTANCE;
    }

    /**
     * Only the three name-set getters are overridden here. The by-name queries are left to
     * AbstractNameScope.
     */
    final class EmptyNameScope extends AbstractNameScope {

        @NotNull
        public static final EmptyNameScope INSTANCE = new EmptyNameScope();

        @Override
        @NotNull
        public final Set<Name> getMemberNames() {
            return SetsKt.emptySet();
        }

        @Override
        @NotNull
        public final Set<Name> getEntryNames() {
            return SetsKt.emptySet();
        }

        @Override
        @NotNull
        public final Set<Name> getExtraNames() {
            return SetsKt.emptySet();
        }
    }
}
