package com.ralvevan.facerrel.theme.ops;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.file.extraction.StreamExtractionProtocol;
import com.ralvevan.facerrel.lib.file.extraction.reader.StreamReader;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.io.FileInputStream;

/**
 * A {@link ContextBoundOperation} that accepts an absolute path, reads the given file, and then
 * provides users with a transformed or parsed result.
 */
public class ReadFileOperation<T> extends ContextBoundOperation<String,T> {
    /**
     * StreamReader which handles the file to read and produce the transformative output.
     */
    private final StreamReader<T> reader;

    /**
     * Primary constructor.
     *
     * @param context a Context to inform this operation.
     * @param reader a StreamReader to process the read file.
     */
    public ReadFileOperation(@NonNull Context context,
                             @NonNull StreamReader<T> reader) {
        // The reader is kept and used for every later doWork call of this operation.
        super(context);
        this.reader = reader;
    }

    /**
     * Full-argument constructor.
     *
     * @param context a Context to inform this operation.
     * @param reader a StreamReader to process the read file.
     * @param start an OnStartListener to receive callbacks on start.
     * @param complete an OnCompleteListener to receive callbacks on completion.
     */
    public ReadFileOperation(@NonNull Context context,
                             @NonNull StreamReader<T> reader,
                             OperationOnStartListener<String> start,
                             OperationOnCompleteListener<String,T> complete) {
        // Start and completion listeners are handed to the superclass; the reader is used the same
        // way as in the shorter constructor.
        super(context, start, complete);
        this.reader = reader;
    }

    @Override
    protected T doWork(@NonNull String filename) throws Exception {
        // Each call builds a new protocol but shares this operation's single reader, so repeated
        // or parallel executions use the same StreamReader.
        StreamExtractionProtocol<T> extractionProtocol
                = new StreamExtractionProtocol<>(reader);
        // The path is opened exactly as given; a missing or unreadable file throws
        // FileNotFoundException out of doWork.
        return extractionProtocol.extract(new FileInputStream(filename));
    }
}
