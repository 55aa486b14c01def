/*
 * Abstract holder of a request's name, scheduler, output context, event encoder and byte-array
 * payload serializer, all supplied by subclasses.
 */
package unnamed;

public abstract class RequestConfig {
  public abstract String getName();

  public abstract RequestScheduler getScheduler();

  public abstract OutputContext getOutput();

  // the encoder
  public abstract EventEncoder<?> getEncoder();

  // the serializer
  public abstract PayloadSerializer<?, byte[]> getSerializer();
}
