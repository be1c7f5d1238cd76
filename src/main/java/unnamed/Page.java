/*
 * Base class for in-activity pages hosted by a PageHost, which provides their activity, page list
 * and container. A page supplies its view through setPageContentView, and close asks the host to
 * remove it. Equality decides membership in the host's list: by class alone in mode 1, otherwise
 * by class plus a random id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

public abstract class Page{

    PageHost manager;

    public Page(){ }

    public final View getContentView(){

        // With no view set, a new TextView carrying a warning is built on every call, so callers
        // never receive null.
        if(contentView != null) return contentView;

        TextView v = new TextView(manager.activity);
        String nolayoutMsg = "未添加布局，请通过setPageContentView添加";
        v.setText(nolayoutMsg);
        Logger.warn(nolayoutMsg);

        return v;
    }

    public final void setPageContentView(View view){
        contentView = view;
    }

    protected final boolean isAdded(){
        // contains relies on equals, so in mode 1 any page of the same class counts as added.
        return manager.pages.contains(this);
    }

    public final void close(){

        manager.removePage(this);

    }


    /**
     * 该页面是否处于激活状态
     */
    boolean active = false;

    /**页面层数，0为根页面*/
    int depth = 0;
    /**index序号*/
    int index = 0;
    /**显示模式：1为只显示一个实例，0为显示多个实例（默认）*/
    private int mode = 0;
    /**页面入参数据*/
    Intent intent;
    /**页面返回信息*/
    Intent returnIntent;
    /**当前页面ContentView*/
    private View contentView;
    /**唯一标识*/
    private String uniqueId = Math.random()+"";

    @Override
    public boolean equals(Object o) {
        if(mode == 1){
            if(o == null || !(o instanceof Page)){
                return false;
            }

            return getClass().getName().equals(o.getClass().getName());
        }else{
            if(o == null || !(o instanceof Page)){
                return false;
            }

            Page another = (Page)o;
            String _name = getClass().getName() + "_" + uniqueId;
            String _anotherName = another.getClass().getName() + "_" + another.uniqueId;

            return _name.equals(_anotherName);
        }
    }
}
