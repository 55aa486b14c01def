/*
 * Three thread priority levels: default, very low and highest.
 */
package unnamed;

public enum ThreadPriority {

    DEFAULT,

    VERY_LOW,

    HIGHEST;

}
