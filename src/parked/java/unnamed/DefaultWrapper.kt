package unnamed

public open class DefaultWrapper : WrapperBase {
  /**
   * Both constructors pass 0 to the base class.
   */
  constructor() : super(0)

  // The argument is ignored
  constructor(value: Int) : super(0)
}
