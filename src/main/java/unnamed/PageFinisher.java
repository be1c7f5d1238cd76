/*
 * Runnable that removes a page from its PageHost. If that page was active, it takes the page's
 * view out of the container and activates the last remaining page, or finishes the activity when
 * no pages remain.
 */
package unnamed;

import android.view.View;

/**页面结束*/
final class PageFinisher implements Runnable{
	final PageHost manager;
	private final Page page;
	PageFinisher(PageHost manager, Page page) {
		this.manager = manager;
		this.page = page;
	}

	@Override
	public final void run() {
		// Any exception is only printed, so a step that fails can leave the host partly updated.
		try {

			//记录页面结束
			Logger.log("FINISH PAGE {"+page.getClass().getName()+"}");


			//从页面列表中删除
			manager.pages.remove(page);

			//如果当前页面就是激活页面
			if(page == manager.activePage){

				//取消激活状态
				manager.activePage.active = false;
				final int depth = manager.activePage.depth;
				manager.container.removeView(manager.activePage.getContentView());
				//没有剩余页面时结束Activity
				if(manager.pages.size() == 0){

					manager.activePage = null;
					manager.activity.finish();

				}else{

					//取页面列表末尾的页面作为激活页面
					Page nextPage = (Page) manager.pages.get(manager.pages.size() - 1);
					// The newest remaining page, at the end of the list, becomes active and its
					// view is made visible again.
					manager.activePage = nextPage;
					//如果是子页面
					if(depth > 0){

						manager.activePage = nextPage;

					}

					//重新显示激活页面
					Page activePage = manager.activePage;
					activePage.active = true;
					activePage.getContentView().setVisibility(View.VISIBLE);

					//删除上一页面的ContentView
					manager.container.removeView(page.getContentView());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
