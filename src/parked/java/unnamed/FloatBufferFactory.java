/*
 * Builds a native-ordered direct float buffer filled from the texture holder's vertices and
 * rewound to position 0 so it can be read from the start.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import kotlin.jvm.functions.Function0;

public final class FloatBufferFactory implements Function0 {
   @Override
   public final Object invoke() {
      // 32 bytes hold eight floats, so put throws BufferOverflowException if vertices has more
      // than eight values.
      ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
      byteBuffer.order(ByteOrder.nativeOrder());
      FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
      floatBuffer.put(TextureHolder.vertices);
      ((Buffer) floatBuffer).position(0);
      return floatBuffer;
   }
}
