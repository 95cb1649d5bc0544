package kale.adapter.abs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.AdapterItem;
import kale.adapter.AdapterModel;
import kale.adapter.ViewHolder;

/**
 * A list adapter over AdapterModel items. Each row is drawn by the AdapterItem that initItemView
 * gives for the item's data type; rows of the same layout share a view type and are recycled.
 */
public abstract class CommonAdapter<T extends AdapterModel> extends BaseAdapter {

  private final List<T> data;
  /** Layout of each data type, from its AdapterItem. */
  private final Map<Object, Integer> typeLayouts = new HashMap<>();
  /** View type = index of the row's layout here. */
  private final List<Integer> viewTypes = new ArrayList<>();

  protected CommonAdapter(List<T> data) {
    this.data = data;
  }

  /**
   * Called once per new data type to learn its layout, and again for every row that gets inflated.
   */
  protected abstract AdapterItem<T> initItemView(Object type);

  @Override public int getCount() {
    // A null list is shown as empty.
    return data == null ? 0 : data.size();
  }

  @Override public T getItem(int position) {
    return data.get(position);
  }

  @Override public long getItemId(int position) {
    // Ids are positions, so they change when the list changes.
    return position;
  }

  @Override public int getViewTypeCount() {
    // Read from the first item, so every item must report the same count; an empty list gives 1,
    // because ListView rejects a count below 1.
    return data == null || data.isEmpty() ? 1 : data.get(0).getDataTypeCount();
  }

  /**
   * View types are numbered in the order layouts are first met: if layouts X and Y appear in that
   * order, they get 0 and 1. The number of distinct layouts must not exceed getViewTypeCount.
   */
  @Override public int getItemViewType(int position) {
    Integer layout = layoutOf(getItem(position).getDataType());
    if (!viewTypes.contains(layout)) {
      viewTypes.add(layout);
    }
    return viewTypes.indexOf(layout);
  }

  @SuppressWarnings("unchecked")
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    T model = getItem(position);
    Object type = model.getDataType();
    AdapterItem<T> item = convertView == null ? null : (AdapterItem<T>) convertView.getTag();
    // A recycled row of another layout (possible while the view type count was unknown) is
    // not reused.
    if (item == null || item.getLayoutResId() != layoutOf(type)) {
      item = initItemView(type);
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(item.getLayoutResId(), parent, false);
      convertView.setTag(item);
    }
    // Runs for new and recycled rows alike, so initViews must set every view it touches.
    item.initViews(ViewHolder.getInstance(convertView), model, position);
    return convertView;
  }

  /**
   * Each type's layout is cached, so initItemView runs only once per type for the lookup.
   */
  private int layoutOf(Object type) {
    Integer layout = typeLayouts.get(type);
    if (layout == null) {
      layout = initItemView(type).getLayoutResId();
      typeLayouts.put(type, layout);
    }
    return layout;
  }
}
