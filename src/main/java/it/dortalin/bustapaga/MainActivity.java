/*
 * Android activity whose behavior comes entirely from Capacitor's BridgeActivity, overriding
 * nothing.
 */
package it.dortalin.bustapaga;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
