/*
 * Abstract adapter base that fixes GenericAdapter's item type to AdapterItem.
 */
package unnamed

abstract class BaseAdapter2: GenericAdapter<AdapterItem>()
