/*
 * Caches child-view lookups for one row view. getInstance stores a single ViewHolder on the view
 * under R.id.tag_viewHolder. The constructor stores an id-to-view SparseArray under
 * R.id.tag_SparseArray, so both stay with the view and are reused on later calls.
 */
package kale.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private View mView;
    private SparseArray<View> viewHolderSparseArr;

    private ViewHolder(View convertView) {
        this.mView = convertView;
        viewHolderSparseArr = (SparseArray<View>) this.mView.getTag(R.id.tag_SparseArray);
        if (viewHolderSparseArr == null) {
            viewHolderSparseArr = new SparseArray<>();
            this.mView.setTag(R.id.tag_SparseArray, viewHolderSparseArr);
        }
    }

    public static ViewHolder getInstance(View convertView) {
        ViewHolder instance = (ViewHolder) convertView.getTag(R.id.tag_viewHolder);
        if (instance == null) {
            instance = new ViewHolder(convertView);
            convertView.setTag(R.id.tag_viewHolder, instance);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first call for an id searches the view tree and later calls read the cache. The cast
        // is unchecked, so a wrong T fails only where the result is used.
        View childView = viewHolderSparseArr.get(viewId);
        if (childView == null) {
            childView = mView.findViewById(viewId);
            viewHolderSparseArr.put(viewId, childView);
        }
        return (T) childView;
    }

    public View getConvertView() {
        return mView;
    }
}
