/*
 * Holds the single PairingManager, created when this class first initializes.
 */
package com.netease.idate.pairing;

class PairingManagerHolder {
    public static PairingManager INSTANCE = new PairingManager();
}
