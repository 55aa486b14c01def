package unnamed

/* Function reference that asks the view model to run the EXTEND action. */
public final class ExtendAction(arity: Int, flags: Int, owner: Class<*>, receiver: Any, name: String, signature: String) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), Function0<Unit> {
  /**
   * The receiver must be a TokenWalletViewModel; any other type throws ClassCastException.
   */
  public override fun invoke() {
    (receiver as TokenWalletViewModel).generate(ActionType.EXTEND)
  }
}
