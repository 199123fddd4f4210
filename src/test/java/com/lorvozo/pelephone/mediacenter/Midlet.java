package com.lorvozo.pelephone.mediacenter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet as its host does (MicroEmulator, headless, from the jad), with the catalog
 * server from stubs/ on a free port, and reaches the program's objects through the MIDlet's own
 * class loader. The app keeps its state in static fields, so each test class runs in a JVM of its
 * own and shares one started MIDlet.
 */
final class Midlet {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    private static ClassLoader loader;

    static synchronized void start() throws Exception {
        if (loader != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server.CatalogServer.main(new String[] { String.valueOf(port) });
        String jad = new String(Files.readAllBytes(new File("../MediaCenter.jad").toPath()), StandardCharsets.UTF_8);
        File testJad = File.createTempFile("MediaCenter", ".jad");
        testJad.deleteOnExit();
        Files.write(testJad.toPath(), jad.replaceAll("ServerHost: .*", "ServerHost: 127.0.0.1:" + port).getBytes(StandardCharsets.UTF_8));
        final String[] args = { "--logCallLocation", "false", "--appclasspath", new File("target/classes").getAbsolutePath(),
            "--propertiesjad", testJad.getAbsolutePath(), MediaCenter.class.getName() };
        Thread host = new Thread(() -> Headless.main(args), "host");
        host.setDaemon(true);
        host.start();
        long end = System.currentTimeMillis() + 30000;
        while (MIDletBridge.getCurrentMIDlet() == null) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the MIDlet did not start");
            }
            Thread.sleep(100);
        }
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    /** Presses and releases a key as the host sends it, once a drawer's move is over, as a user would. */
    static void key(int code) throws Exception {
        settle();
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(300);
    }

    /** A static field of one of the program's classes. */
    static Object field(String className, String name) throws Exception {
        return field(loader.loadClass(className), null, name);
    }

    /** A field of one of the program's objects. */
    static Object field(Object target, String name) throws Exception {
        return field(target.getClass(), target, name);
    }

    private static Object field(Class<?> type, Object target, String name) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Calls a method, static when the target is a class name, with arguments matched by count. */
    static Object call(Object target, String name, Object... args) throws Exception {
        Class<?> type = target instanceof String ? loader.loadClass((String) target) : target.getClass();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target instanceof String ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The state machine's current state. */
    static String state() throws Exception {
        Object machine = field("com.lorvozo.pelephone.mediacenter.MediaController", "stateMachine");
        Object current = machine == null ? null : call(machine, "getCurrentState");
        return current == null ? null : (String) call(current, "getName");
    }

    /** Waits until the machine is in the state, or fails after the time given. */
    static void awaitState(String name, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!name.equals(state())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("state " + state() + " instead of " + name);
            }
            Thread.sleep(100);
        }
    }

    /** A node of the loaded layout, found by its title. */
    static Object node(String title) throws Exception {
        return call("unnamed.ComponentRegistry", "findNode", title);
    }

    /** The text a component of the layout shows. */
    static String text(String title) throws Exception {
        return (String) call(node(title), "getText");
    }

    /** A condition on the program's objects. */
    interface Check {
        boolean holds() throws Exception;
    }

    /** Waits until the condition holds, or fails after the time given. */
    static void await(String what, long millis, Check check) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what + " after " + millis + " ms");
            }
            Thread.sleep(100);
        }
    }

    /** Waits up to 2 s for the state machine to take actions again (drawer animations lock it). */
    static void settle() throws Exception {
        Object machine = field("com.lorvozo.pelephone.mediacenter.MediaController", "stateMachine");
        for (int i = 0; i < 20 && machine != null && Boolean.TRUE.equals(call(machine, "isLocked")); i++) {
            Thread.sleep(100);
        }
    }

    /** Waits until the intro and the start-up requests are over and the machine takes actions. */
    static void awaitUnlocked(long millis) throws Exception {
        Object machine = field("com.lorvozo.pelephone.mediacenter.MediaController", "stateMachine");
        long end = System.currentTimeMillis() + millis;
        while (Boolean.TRUE.equals(call(machine, "isLocked"))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the state machine stays locked");
            }
            Thread.sleep(100);
        }
    }

    /** Touches the screen at the point the host gives, and lifts. */
    static void tap(int x, int y) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(x, y);
        Thread.sleep(300);
    }

    /** Presses a key, holds it down for the time given, then releases it. */
    static void hold(int code, long millis) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        Thread.sleep(millis);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(300);
    }

    /** The alert on top of the screen manager's stack, or null. */
    static Object topScreen() throws Exception {
        return field(field("unnamed.ScreenManager", "instance"), "topScreen");
    }

    /**
     * The rows of a list that the screen shows in the chosen entry's fill (styles.xml list_item), read
     * in the list's left half, clear of the soft keys' column.
     */
    static String litRows(Object list, int rowHeight) throws Exception {
        Object screen = field(call("com.lorvozo.mat3.engine.GameCanvas", "getInstance"), "backBuffer");
        Object bounds = call(list, "getBounds");
        int w = (Integer) field(bounds, "width") / 2, h = (Integer) field(bounds, "height");
        int[] rgb = new int[w * h];
        call(screen, "getRGB", rgb, 0, w, call(list, "getOuterX"), call(list, "getAbsoluteY"), w, h);
        String rows = "";
        for (int i = 0; i < rgb.length; i++) {
            String row = String.valueOf(i / w / rowHeight);
            if ((rgb[i] & 0xFFFFFF) == 0x6060C0 && !rows.contains(row)) {
                rows += row;
            }
        }
        return rows;
    }

    /** Starts the MIDlet with the catalog server answering from a data file of the tests. */
    static void start(String catalog) throws Exception {
        System.setProperty("catalog", new File("../src/test/resources/" + catalog).getAbsolutePath());
        start();
    }

    private Midlet() {
    }

}
