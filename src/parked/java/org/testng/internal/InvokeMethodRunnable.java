package org.testng.internal;

import java.lang.reflect.InvocationTargetException;

import unnamed.ReflectionInvoker;
import unnamed.TestMethodInfo;

public final class InvokeMethodRunnable implements Runnable {

  public InvokeMethodRunnable(TestMethodInfo testMethod, Object instance, Object[] parameters) {
    this.testMethod = testMethod;
    this.instance = instance;
    this.parameters = parameters;
  }

  @Override
  public final void run() {
    // With a time-out set, all invocations run inside this runnable
    if(this.testMethod.getTimeOut() > 0) {
      // With a time-out, one run performs every invocation in sequence, e.g. a count of 3 gives
      // three calls; a thrown failure skips the rest.
      for(int ct = 0; ct < this.testMethod.getInvocationCount(); ++ct) {
        this.invokeTestMethod();
      }
    } else {
      this.invokeTestMethod();
    }
  }

  private void invokeTestMethod() {
    RuntimeException runtimeException = null;
    try {
      ReflectionInvoker.invoke(this.testMethod.getMethod(), this.instance, this.parameters);
    } catch (InvocationTargetException e) {
      // The cause is what the test method itself threw; run cannot throw checked exceptions, hence
      // the unchecked wrapper.
      runtimeException = new TestNGRuntimeException(e.getCause());
    } catch (IllegalAccessException e) {
      runtimeException = new TestNGRuntimeException(e);
    }
    if ((runtimeException != null)) {
      // Sets the running thread's interrupt status before throwing, so code on that thread sees it
      // set afterwards.
      Thread.currentThread().interrupt();
      throw runtimeException;
    }
  }

  /** The test method to invoke */
  private TestMethodInfo testMethod;

  /** The instance the method is invoked on */
  private Object instance;

  /** The parameters passed to the method */
  private Object[] parameters;

  /**
   * Runtime exception wrapping the cause of a failed invocation, since
   * Runnable does not allow checked exceptions to be thrown directly.
   */
  public static class TestNGRuntimeException extends RuntimeException {

  /**
   * Constructor for <code>TestNGRuntimeException</code>
   */

  public TestNGRuntimeException(Throwable exception) {
    super(exception);
  }
}
}
