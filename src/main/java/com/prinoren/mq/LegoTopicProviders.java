/*
 * Makes a proxy for a topic interface. Each call to a @Topic method packs its arguments into a map
 * keyed by the names in args. It then publishes that map synchronously through
 * SubCollector.publish and returns null.
 */
package com.prinoren.mq;

import com.prinoren.annotation.mq.Topic;
import com.prinoren.mq.subjects.SubCollector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 主题接口的发布者：调用接口方法即向其 @Topic 主题发布消息，参数按名称传给订阅者
 */
public class LegoTopicProviders {

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> topics) {
        return (T) Proxy.newProxyInstance(topics.getClassLoader(), new Class[]{topics}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Topic topic = method.getAnnotation(Topic.class);
                if (topic == null) {
                    // Object's own methods, such as toString and hashCode, run on the handler. Any
                    // other method without @Topic does nothing and returns null.
                    return method.getDeclaringClass() == Object.class ? method.invoke(this, args) : null;
                }
                Map<String, Object> values = new HashMap<>();
                // For example, "application,params" gives two keys. The names are not trimmed, so
                // "a, b" yields the key " b".
                String[] names = topic.args().isEmpty() ? new String[0] : topic.args().split(",");
                // The loop stops at the shorter of names and arguments: extra arguments are
                // dropped, and missing ones are left out of the map.
                for (int i = 0; i < names.length && args != null && i < args.length; i++) {
                    values.put(names[i], args[i]);
                }
                SubCollector.getInstance().publish(topic.value(), values);
                // A null return would fail for a primitive return type, so topic methods are
                // declared void.
                return null;
            }
        });
    }
}
