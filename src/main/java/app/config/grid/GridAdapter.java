/*
 * Adapts a list of grid items for an AdapterView, exposing only the items whose isShow is true.
 * Count and positions are computed over that visible subset by scanning the whole list on each
 * call. getView inflates a new cell and fills its image (through Glide) and its label from the
 * item at that visible position. setItems swaps the list and notifies observers so the grid
 * redraws.
 */
package app.config.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.model.GridItem;

import com.bumptech.glide.Glide;

import java.util.List;

// 网格适配器类，继承自BaseAdapter
public class GridAdapter extends BaseAdapter {

    // 上下文对象
    public Context context;
    
    // 网格项目列表
    public List<GridItem> items;

    // 构造函数，初始化上下文和项目列表
    public GridAdapter(Context context, List<GridItem> items) {
        this.context = context;
        this.items = items;
    }

    // 设置项目列表方法
    public void setItems(List<GridItem> items){
        this.items = items;
        this.notifyDataSetChanged();
    }

    // 获取可见项目数量
    @Override
    public int getCount() {
        // The count is recomputed on every call, so a change to an item's visibility shows at the
        // next refresh without replacing the list. A null list throws here.
        int count = 0;
        for (GridItem item: items){
            if (item.isShow()){
                count++;
            }
        }
        return count;
    }

    // 获取项目
    @Override
    public Object getItem(int position) {
        // Starting at -1 gives the first visible item position 0; for example, with visibility
        // [false, true, true], position 1 maps to the third item. A position past the visible
        // count returns null.
        int count = -1;
        GridItem gridItem = null;
        for (GridItem item: items){
            if (item.isShow()){
                count++;
                if (count == position) {
                    gridItem = item;
                    break;
                }
            }
        }
        return gridItem;
    }

    // 获取项目ID
    @Override
    public long getItemId(int position) {
        // The ID is the visible position, not a stable identity, so it shifts whenever an earlier
        // item's visibility changes.
        return position;
    }

    // 获取视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_grid_item, parent, false);
        ImageView imageView = view.findViewById(R.id.gridImageView);
        TextView textView = view.findViewById(R.id.gridTextView);

        GridItem item = (GridItem) getItem(position);
        if(item != null){
            Glide.with(context).load(item.getImageUrl()).into(imageView);
            textView.setText(item.getLabelText());
        }
        return view;
    }
}
