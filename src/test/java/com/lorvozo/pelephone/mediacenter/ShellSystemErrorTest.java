/*
 * Checks two host-facing behaviours on one MIDlet: the app asks again for full backlight after it
 * is dimmed, at a period of seconds, and an exception thrown inside the game loop ends in a
 * "System Error" alert whose Exit command destroys the MIDlet. The alert is caught by wrapping the
 * emulator's UI factory in a proxy that records each Alert it is asked to render; the fault comes
 * from an Updater proxy that throws on its first call.
 */
package com.lorvozo.pelephone.mediacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.ui.UIFactory;

/** Host events of the app's shell: the backlight keep-alive, and a fault in the loop. */
public class ShellSystemErrorTest {

    @Test
    public void backlightKeptAliveAndALoopFaultEndsInTheSystemErrorAlertWhoseExitEndsTheApp() throws Exception {
        ShellTest.startMidlet();
        for (int flash = 0; flash < 2; flash++) { // the first a second after the start, then every 10 s
            // Dimming to 0 lets the wait see the app set the level back to 100.
            Midlet.call("com.nokia.mid.ui.DeviceControl", "setLights", 0, 0);
            long asked = System.currentTimeMillis();
            Midlet.await("the backlight asked again", 11000, () -> (Integer) Midlet.field("com.nokia.mid.ui.DeviceControl", "lightLevel") == 100);
            // The first round needs only to come within 11 s; the second must take more than 8 s,
            // which shows the request repeats on a period rather than at once.
            assertTrue(flash == 0 || System.currentTimeMillis() - asked > 8000);
        }

        Object loop = Midlet.call("com.lorvozo.mat3.engine.GameLoop", "getInstance");
        // Loaded through the loop's class loader, so the proxy implements the program's own
        // Updater type.
        Class<?> updater = loop.getClass().getClassLoader().loadClass("com.lorvozo.mat3.engine.Updater");
        // MicroEmulator applies the app's setCurrent(blank canvas) later than its setCurrent(alert,
        // blank canvas), so the alert is often hidden at once: the host's UI factory shows which
        // alert the app made.
        Field field = J2SEDevice.class.getDeclaredField("ui");
        field.setAccessible(true);
        UIFactory ui = (UIFactory) field.get(DeviceFactory.getDevice());
        Vector<Alert> alerts = new Vector<Alert>();
        // Every call is forwarded to the original factory, so the host's UI keeps working;
        // createAlertUI only has its Alert noted.
        field.set(DeviceFactory.getDevice(), Proxy.newProxyInstance(UIFactory.class.getClassLoader(), new Class<?>[] { UIFactory.class }, (proxy, method, args) -> {
            if (method.getName().equals("createAlertUI")) {
                alerts.add((Alert) args[0]);
            }
            return method.invoke(ui, args);
        }));
        // A one-element array, so the lambda can change it: the first call throws and each later
        // call returns false.
        boolean[] thrown = { false };
        Midlet.call(loop, "addUpdater", Proxy.newProxyInstance(updater.getClassLoader(), new Class<?>[] { updater }, (proxy, method, args) -> {
            if (thrown[0]) {
                return false;
            }
            thrown[0] = true;
            throw new IllegalStateException("a fault in the loop");
        }));
        Midlet.await("the System Error alert", 10000, () -> !alerts.isEmpty());
        Alert alert = alerts.get(0);
        assertEquals("System Error", alert.getTitle());
        // The first command must be the Exit one, which the label check confirms.
        Command exit = (Command) ((Vector<?>) Midlet.call(alert, "getCommands")).get(0);
        assertEquals("Exit", exit.getLabel());
        // Sent through the host's display access, as a softkey press on the command would be.
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(exit, alert);
        Midlet.await("the MIDlet destroyed and the host told", 3000, ShellTest::ended);
    }
}
