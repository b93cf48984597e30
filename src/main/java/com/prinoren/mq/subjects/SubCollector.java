/*
 * Registry and dispatcher for message topics. Before the first publish, load creates each class
 * named in GENERATED once; their constructors register handlers through addSubject. publish copies
 * the topic's handler list, finds a target for each handler and calls it in registration order.
 * Each handler's failure is logged and does not stop the rest. The topic map and instance cache
 * are guarded by this object's lock, but handlers run outside it.
 */
package com.prinoren.mq.subjects;

import android.util.Log;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息主题的登记与发布。生成的 Subject_* 类在构造时登记处理方法，Topic_* 为生成的主题类；
 * 第一次发布前把它们全部加载。几个 Subject_* 登记同一个处理方法时只保留一个，每个方法只收到一次。
 */
public final class SubCollector {
    private static final String TAG = "SubCollector";
    /**
     * ToonApplication 的类在前：它先准备好上下文与配置，其余处理方法随后收到 ApplicationTopic.onCreate
     */
    private static final String[] GENERATED = {
            "Subject_2c33d63abf12", "Subject_dd37398513e2", "Subject_23e93cb246ad", "Subject_25bb1256e422",
            "Subject_2aff236ee998", "Subject_37c16343659b", "Subject_42f06988a027", "Subject_4d5f2860dbd8",
            "Subject_5b2205f739e8", "Subject_5d59054638e9", "Subject_6a2a09dba01d", "Subject_803ac2d0c897",
            "Subject_98e910594e14", "Subject_9d2d432010ae", "Subject_a46360d80bc6", "Subject_b7531ef3bc63",
            "Subject_c904e66b37a1", "Subject_cd2e0fc40aec", "Subject_e7a304d18aee", "Subject_fb152dd6e170",
            "Subject_fbfbede7ae0a", "Subject_bd0644907301", "Topic_4d65e52349d4", "Topic_84a7a9876acf", "Topic_9360a1d21e49",
            "Topic_fd718708aa08"};
    private static final SubCollector INSTANCE = new SubCollector();

    /**
     * Topic name to its handlers, in registration order; the first handler registered for a Method
     * keeps its mainThread flag and target.
     */
    private final Map<String, List<MqSubjectHolder>> subjects = new HashMap<>();
    /**
     * One instance per target class, created on first need and kept for the life of the process.
     */
    private final Map<Class<?>, Object> targets = new HashMap<>();
    /**
     * Set once and never reset, so a class that failed to load is not retried.
     */
    private boolean loaded;

    public static SubCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void addSubject(String topic, MqSubjectHolder holder) {
        List<MqSubjectHolder> holders = subjects.get(topic);
        if (holders == null) {
            holders = new ArrayList<>();
            subjects.put(topic, holders);
        }
        // A handler whose Method is already listed is ignored, so several generated classes naming
        // one method still call it only once per publish.
        for (MqSubjectHolder h : holders) {
            if (h.method.equals(holder.method)) {
                return;
            }
        }
        holders.add(holder);
    }

    /**
     * 加载生成的类；不在本次构建里的类或其处理方法缺失时跳过
     */
    private synchronized void load() {
        if (loaded) {
            return;
        }
        // Set before the loop, so a publish from inside a generated constructor returns at once
        // instead of loading again.
        loaded = true;
        for (String name : GENERATED) {
            try {
                // Each class needs a public no-argument constructor; its registration runs inside
                // that constructor.
                Class.forName(SubCollector.class.getPackage().getName() + "." + name).getConstructor().newInstance();
            } catch (Throwable e) {
                // Throwable is caught so that a missing class, or a handler method it cannot find,
                // skips only that class.
                Log.w(TAG, "skip " + name + ": " + e);
            }
        }
    }

    /**
     * 向主题发布消息：values 以参数名为键，各处理方法按自己的参数名取值
     */
    public void publish(String topic, Map<String, Object> values) {
        // After the first call this is only a synchronized flag check.
        load();
        List<MqSubjectHolder> holders;
        synchronized (this) {
            // A copy, so handlers may register more handlers during dispatch; those new ones are
            // not called in this round. A topic with no handlers publishes to nothing.
            holders = subjects.containsKey(topic) ? new ArrayList<>(subjects.get(topic)) : new ArrayList<MqSubjectHolder>();
        }
        for (MqSubjectHolder holder : holders) {
            try {
                // A failure to build the target is logged here too, and that handler is skipped
                // for this message.
                holder.invoke(target(holder, values), values);
            } catch (Throwable e) {
                Log.e(TAG, topic + " -> " + holder, e);
            }
        }
    }

    /**
     * 静态方法无需实例；参数中已有目标类的实例(如 Application)时用它，否则每个类建一个实例重复使用
     */
    private synchronized Object target(MqSubjectHolder holder, Map<String, Object> values) throws Exception {
        // Static handlers get a null instance.
        if (Modifier.isStatic(holder.method.getModifiers())) {
            return null;
        }
        // The map is a HashMap, so when several values match the target class, which one is used
        // is not fixed.
        for (Object value : values.values()) {
            if (holder.target.isInstance(value)) {
                return value;
            }
        }
        Object target = targets.get(holder.target);
        if (target == null) {
            // Needs a public no-argument constructor. A failed creation is not cached, so it is
            // tried again on the next publish.
            target = holder.target.getConstructor().newInstance();
            targets.put(holder.target, target);
        }
        return target;
    }
}
