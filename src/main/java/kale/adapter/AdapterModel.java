package kale.adapter;

/**
 * An item of a CommonAdapter: its data type picks the AdapterItem that shows it.
 */
public interface AdapterModel {

  /**
   * Used as a map key by the adapter, so equal types need equal hashCodes.
   */
  Object getDataType();

  /** How many kinds of row the list can hold. */
  int getDataTypeCount();
}
