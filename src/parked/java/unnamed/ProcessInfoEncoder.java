/*
 * Encoder for ProcessInfo records: the shared instance writes processName, pid, importance and
 * defaultProcess to a ValueWriter in that order, each under its own FieldDescriptor.
 */
package unnamed;

public final class ProcessInfoEncoder implements Encoder {
    public static final ProcessInfoEncoder instance = new ProcessInfoEncoder();
    public static final FieldDescriptor processNameKey = FieldDescriptor.of("processName");
    public static final FieldDescriptor pidKey = FieldDescriptor.of("pid");
    public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");
    public static final FieldDescriptor defaultProcessKey = FieldDescriptor.of("defaultProcess");

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        // Both arguments are cast unchecked, so objects of any other type throw ClassCastException
        // here.
        ProcessInfo processInfo = (ProcessInfo) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        valueWriter.add(processNameKey, processInfo.processName);
        valueWriter.add(pidKey, processInfo.pid);
        valueWriter.add(importanceKey, processInfo.importance);
        valueWriter.add(defaultProcessKey, processInfo.defaultProcess);
    }
}
