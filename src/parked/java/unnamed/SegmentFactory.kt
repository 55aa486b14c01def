package unnamed

/**
 * Function reference object that builds a permit segment from a numeric id and the preceding
 * segment, which may be null; the shared INSTANCE is used wherever the reference is needed.
 */
class SegmentFactory(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
   FunctionReferenceBase(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

   override fun invoke(first: Any?, second: Any?): Any? {
      // The first argument must be a Number; it is widened to Long, and the third constructor
      // argument is always 0.
      val id = (first as Number).toLong()
      val previous = second as PermitSegment?
      return PermitSegment(id, previous, 0)
   }

   companion object {
      // Function reference to the segment factory, looked up by name and signature.
      @JvmField
      val INSTANCE: SegmentFactory = SegmentFactory(2, PermitSupport::class.java, "createSegment",
         "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
   }
}
