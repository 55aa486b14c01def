/*
 * Wraps Member.isSynthetic as a one-argument function and reports its name and JVM signature.
 */
package unnamed

import java.lang.reflect.Member

object IsSyntheticFunction : bY0(1), Function1<Member, Boolean> {

    override fun G() = UN2.a.b(Member::class.java)
    override fun I(): String = "isSynthetic()Z"
    override fun getName(): String = "isSynthetic"

    override fun invoke(member: Member): Boolean = member.isSynthetic
}
