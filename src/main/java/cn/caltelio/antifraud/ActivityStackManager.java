/*
 * Keeps one shared static stack of Activity instances, with the most recently pushed on top, and
 * finishes activities from the top down. pushActivity moves an activity that is already present to
 * the top instead of adding it twice. finishActivity takes an activity off the stack before
 * finishing it. finishActivitiesUntil keeps finishing the top activity until one of the given
 * class is on top or the stack is empty.
 */
package cn.caltelio.antifraud;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {

    /**
     * 单例对象
     */
    private static ActivityStackManager instance;
    /**
     * Created lazily by pushActivity or finishActivity; being public and static, every caller
     * shares this one stack.
     */
    public static Stack<Activity> activityStack;

    /**
     * 禁止外部使用new创建对象
     */
    private ActivityStackManager() {

    }

    /**
     * 获取单例对象
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    // 删除堆栈中到指定Activity的前面所有Activities
    public void finishActivitiesUntil(Class cls) {
        boolean isFinish = true;
        while (isFinish) {
            Activity activity = getTopActivity();
            if (activity == null) {
                break;
            }

            if (activity.getClass().equals(cls)) {
                break;
            }
            // finishActivity removes the activity from the stack, which lets getTopActivity return
            // the next one; the loop stops only on an empty stack or an exact class match.
            finishActivity(activity);
        }
    }

    /**
     * 获取栈顶的Activity
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }

        return activityStack.lastElement();
    }

    /**
     * 关闭并删除Activity
     */
    public void finishActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        if (activity != null) {
            activityStack.remove(activity);

            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 添加堆栈
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        // 将要添加的Activity在堆栈中已存在，先移除，再添加
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }

        activityStack.add(activity);
    }
}
