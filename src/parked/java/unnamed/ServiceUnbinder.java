/*
 * Unbinder that disconnects the ServiceConnector's service when one is held, clears its bound flag
 * and references, and then always calls release on it.
 */
package unnamed;

/**
 * An unbinder for service connections.
 */
public final class ServiceUnbinder extends Unbinder {
  public final ServiceConnector binding;

  public ServiceUnbinder(ServiceConnector binding) {
    this.binding = binding;
  }

  @Override
  public final void unbind() {
    // Release service connection object.
    {
      if (binding.service != null) {
        binding.logger.log("Unbind from service.", new Object[0]);

        // Skipped when service is null, so a second unbind does not call unbindService again;
        // release still runs every time.
        binding.context.unbindService(binding.serviceConnection);
        binding.bound = false;

        binding.service = null;
        binding.serviceConnection = null;
      }
    }
  
    binding.release();
  }
}
