/*
 * Status codes marking data as complete (0) or truncated (2).
 */
package unnamed

enum class DataStatus(val value: Int) {
    
    DATA_COMPLETE(0),
    
    DATA_TRUNCATED(2);
    
    companion object
}
