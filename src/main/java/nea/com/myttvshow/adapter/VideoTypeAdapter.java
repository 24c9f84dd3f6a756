/*
 * Renders a list of VideoTypeBean entries as text labels for an AdapterView, reusing row views
 * through a tagged holder. Each label shows the bean's message, and its look depends on two
 * checks: whether getType() equals 1, and whether the id contains "hits" or equals "addtime".
 * Those give four combinations of text colour and background drawable. The list passed in is kept
 * by reference, not copied, so getCount and getView read its current contents.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nea.com.myttvshow.R;
import nea.com.myttvshow.bean.VideoTypeBean;

public class VideoTypeAdapter extends BaseAdapter {

    private Context context;
    private List<VideoTypeBean> videoTypes;
    private LayoutInflater inflater;

    public VideoTypeAdapter(List<VideoTypeBean> videoTypes, Context context) {
        this.context = context;
        this.videoTypes = videoTypes;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return videoTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return videoTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids follow list order and do not stay with an entry.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout params from the item's root element are not
            // applied.
            view = inflater.inflate(R.layout.item_video_type, null);
            viewHolder.nameView = view.findViewById(R.id.tv_type_name);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(videoTypes.get(i).getMessage());
        // 如果当前选中,否者默认灰色
        if (videoTypes.get(i).getType() ==1){
            // An id of "addtime", or one containing "hits", gets the sort-style drawables; any
            // other id gets the plain type drawables.
            if (videoTypes.get(i).getId().indexOf("hits") !=-1 || "addtime".equals(videoTypes.get(i).getId())){
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.nameView.setBackgroundResource(R.drawable.type_sort_selected);
            }else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.nameView.setBackgroundResource(R.drawable.type);
            }
        }else {

            if (videoTypes.get(i).getId().indexOf("hits") !=-1 || "addtime".equals(videoTypes.get(i).getId())){
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color333));
                viewHolder.nameView.setBackgroundResource(R.drawable.type_sort_no);
            }else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color333));
                viewHolder.nameView.setBackgroundResource(R.drawable.type_no_selected);
            }
        }
        return view;
    }

    /**
     * Keeps the label view in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameView;
    }
}
