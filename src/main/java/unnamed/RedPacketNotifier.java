/*
 * Keeps one notifier that posts either an ongoing red packet tally or a service closed prompt,
 * both built on one shared RemoteViews. configure must supply the ids and layout before anything
 * is posted. refreshRedPacket loads stats from PacketRepository and posts the tally;
 * onPacketReceived, registered as the repository's listener, adds each packet to those stats and
 * reposts it. Posted notifications are cached by id, so the tally is rebuilt only after its id has
 * been cancelled, and posting either kind cancels the other.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.SparseArray;
import android.widget.RemoteViews;

public final class RedPacketNotifier implements PacketListener{

    /** 红包通知id*/
    public static int redPacketNotificationId;
    /** 服务状态通知id*/
    public static int serviceNotificationId;
    /** 图标资源id*/
    private int iconResId;
    /** 通知layout资源id*/
    private int layoutId;
    /** Remoteview*/
    private RemoteViews remoteViews;
    /** 通知标题控件*/
    private int titleViewId;
    /** 通知内容控件*/
    private int bodyViewId;
    /** 通知图标控件*/
    private int imageViewId;
    /** 通知时间控件*/
    private int timeViewId;
    /** 标记无障碍通知*/
    public static int TYPE_ACCESSIBILITY = 0;
    /** 标记红包助手页面通知*/
    public static int TYPE_PACKET_ASSIST = 1;
    /** 全局上下文*/
    private Context context;
    /** 通知管理器*/
    private NotificationManager notificationManager;
    /** 全局唯一实例*/
    private static RedPacketNotifier instance;
    /** 当前红包统计信息*/
    private PacketStats currentStats;
    /** 红包记录存储*/
    private PacketRepository repository;
    /** 通知缓存*/
    private SparseArray notificationCache;
    
    /**
     * Registers with the repository so each received packet reaches onPacketReceived; the
     * notification manager comes from the context passed on first creation.
     */
    private RedPacketNotifier(Context context){
        this.context = context;
        notificationCache = new SparseArray();
    	notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	repository = PacketRepository.getInstance(context);
    	repository.addListener(this);
    }

    /**
     * Lazily creates the single instance, without synchronization; later calls ignore their
     * context argument.
     */
    public static RedPacketNotifier getInstance(Context context){
        if(instance == null){
            instance = new RedPacketNotifier(context);
        }
        return instance;
    }

    /**
     * Stores the resource and view ids used by every later build, then cancels anything already
     * posted under the newly set ids.
     */
    public final void configure(int iconResId,
            int redPacketId,
            int serviceId,
            int layoutId,
            int titleViewId,
            int bodyViewId,
            int imageViewId,
            int timeViewId)
    {
        this.iconResId = iconResId;
        RedPacketNotifier.redPacketNotificationId = redPacketId;
        RedPacketNotifier.serviceNotificationId = serviceId;
        this.layoutId = layoutId;
        this.titleViewId = titleViewId;
        this.bodyViewId = bodyViewId;
        this.imageViewId = imageViewId;
        this.timeViewId = timeViewId;
        cancelNotification(redPacketNotificationId);
        cancelNotification(serviceNotificationId);
    }
    
    private void sendNotification(int id,Notification notification){
        if(notification != null){
        	// The cache is written before posting, so even a failed notify leaves an entry that
        	// createNotification will reuse.
        	synchronized (notificationCache) {
        		notificationCache.put(id, notification);
			}
        	try{
        	// Errors from notify are swallowed, and only success is logged.
        	if(notificationManager != null){
        	    notificationManager.notify(id, notification);
                Logger.info("send notification successful! id="+id);
            }
        	}catch(Exception e){
        		//ignore send notification error
        	}
        }
    }
    
    private void cancelNotification(int id){
        if(notificationManager != null){
            notificationManager.cancel(id);
            Logger.info("cancel notification! id="+id);
            // Removing the cache entry makes the next createNotification for this id build a new
            // notification.
            synchronized (notificationCache) {
        		notificationCache.remove(id);
    		}
        }
    }

    /**
     * 构建通知
     * @param p 值对象
     */
    private Notification createNotification(PacketStats p){
        // Null stats give null, which both callers check before posting.
        if(p == null) return null;
        Notification noti;
        // Keyed by notificationId, which refreshRedPacket sets to redPacketNotificationId, the key
        // sendNotification stores under. Later calls therefore reuse the built notification.
        noti = (Notification) notificationCache.get(p.notificationId);
        if(noti == null){
        	NotificationBuilder builder = new NotificationBuilder(context);
        	builder.setSmallIcon(iconResId);
        	// remoteViews is shared with showServiceClosedNotification and is inflated from
        	// layoutId only once.
        	if(remoteViews == null){
        		remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        	}

            String title = "探测红包中，不费流量";
            String msg = "";
            // With count 0 the body stays empty; with count 3 it states three packets grabbed,
            // followed by the amount passed through truncateDecimals with 2.
            if(p.count != 0){
                msg = "已累计抢红包"+p.count+"个，共抢"+AppUtils.truncateDecimals(p.amount, 2)+"元";
            }
            remoteViews.setTextViewText(titleViewId, title);
            remoteViews.setTextViewText(bodyViewId, msg);
            remoteViews.setTextViewText(timeViewId, AppUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
            remoteViews.setImageViewBitmap(imageViewId,
                    BitmapFactory.decodeResource(context.getResources(), iconResId));
        	builder.notification.when = System.currentTimeMillis();

            Intent i = new Intent();
            i.setClassName(context, "com.priravan.market.ui.PacketAssistActivity");
            i.putExtra("EXTRA_BACK2PARENT", true);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing pending intent has
            // its extras replaced rather than a new one being created.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.contentIntent = pendingIntent;
            // The ongoing flag keeps the tally from being swiped away by the user.
            builder.notification.flags |= Notification.FLAG_ONGOING_EVENT;
        	builder.setContent(remoteViews);
        	noti = builder.build();
            Logger.info("notification is null,recreate it");
            
        }else{
            // On reuse only the texts in the shared remoteViews change; the icon, intent and when
            // stay as first built, and the same Notification object is posted again.
            String title = "探测红包中，不费流量";

            String msg = "";
            if(p.count != 0){
                msg = "已累计抢红包"+p.count+"个，共抢"+AppUtils.truncateDecimals(p.amount, 2)+"元";
            }
            remoteViews.setTextViewText(titleViewId, title);
            remoteViews.setTextViewText(bodyViewId, msg);
            remoteViews.setTextViewText(timeViewId, AppUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
            Logger.info("notification is not null,reuse it,update data");
        }
        return noti;
    }

    /**
     * 更新红包通知
     */
    public final void refreshRedPacket(){
    	// Cancelling the service notification keeps only one of the two notifications on screen.
    	cancelNotification(serviceNotificationId);
        currentStats = repository.getStats();
        // Overwriting the key here lets onPacketReceived's updates land on the cached notification.
        currentStats.notificationId = redPacketNotificationId;
        Notification noti = createNotification(currentStats);
        if(noti != null){
        	sendNotification(redPacketNotificationId,noti);
        }
    }

    /**
     * 显示服务已关闭的通知
     * @param type 点击通知后打开的页面类型
     */
    public final void showServiceClosedNotification(int type){
    	// Cancelling also drops the tally's cache entry, so the next refreshRedPacket rebuilds it
    	// from scratch.
    	cancelNotification(redPacketNotificationId);
        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setSmallIcon(iconResId);
    	if(remoteViews == null){
            remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        }

        String title = "红包提醒服务已关闭";
        String summary = "点击去开启";
    	remoteViews.setTextViewText(titleViewId,title);
    	remoteViews.setTextViewText(bodyViewId, summary);
        remoteViews.setImageViewBitmap(imageViewId,
                BitmapFactory.decodeResource(context.getResources(), iconResId));
        remoteViews.setTextViewText(timeViewId, AppUtils.formatDate(System.currentTimeMillis(), "HH:mm"));

        Intent i = new Intent();
        // Type 0 opens the system accessibility settings; any other value opens the assist
        // activity with the back-to-parent extra.
        if(type == TYPE_ACCESSIBILITY){
        	i.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        }else{
            i.setClassName(context, "com.priravan.market.ui.PacketAssistActivity");
            i.putExtra("EXTRA_BACK2PARENT", true);
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.contentIntent = pendingIntent;
    	builder.setContent(remoteViews);
        Notification noti = builder.build();
        if(noti != null){
        	sendNotification(serviceNotificationId, noti);
        }
    }


    /**
     *释放资源
     */
    public final void destroy(){
        // The object must not be used after this, since its cache is null; clearing instance lets
        // getInstance create a fresh notifier.
        repository.removeListener(this);
        notificationCache.clear();
        notificationCache = null;
        remoteViews = null;
        instance = null;
        context = null;
    }

    @Override
    public final void onPacketReceived(RedPacket packet) {
        // Needs refreshRedPacket to have run first, since currentStats starts null.
        currentStats.amount = AppUtils.addPrecise(currentStats.amount, packet.money);
        // Each packet adds one to count and adds its money to amount through addPrecise; then the
        // cached tally is updated and reposted under the red packet id.
        currentStats.count = currentStats.count + 1;
        Logger.info("update notification count="+currentStats.count+",amount="+currentStats.amount);
        Notification noti = createNotification(currentStats);
        if(noti != null){
            sendNotification(redPacketNotificationId, noti);
        }
    }

}
