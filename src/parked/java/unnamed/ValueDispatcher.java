/*
 * Completion callback that treats its argument as a Broadcaster.Receiver and hands it the stored
 * payload and index.
 */
package unnamed;

public final class ValueDispatcher implements Tasks2.Completion
{
	public final Payload target;
	public final int index;
	
	public ValueDispatcher (Payload target, int index)
	{
		this.target = target;
		this.index = index;
	}
	
	@Override public final void invoke (Object o)
	{
		Broadcaster.Receiver receiver = (Broadcaster.Receiver)o;
		receiver.receive(target, index);
	}
}
