/*
 * Row type contract: a layout id, and binding a model at a position via ViewHolder.
 */
package kale.adapter;

public interface AdapterItem<T extends AdapterModel> {

    int getLayoutResId();

    void initViews(ViewHolder holder, T model, int position);
}
