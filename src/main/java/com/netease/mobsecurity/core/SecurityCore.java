/*
 * Process-wide singleton that loads the native library when first created and serves security
 * modules from a ModuleRegistry by numeric id. getInstance creates the instance lazily under a
 * class lock. The native loader is a separate lazily created static that is shared by every
 * caller.
 */
package com.netease.mobsecurity.core;

import android.content.Context;

import com.netease.mobsecurity.core.loader.NativeLibLoader;
import com.netease.mobsecurity.core.loader.NativeLibLoaderImpl;
import com.netease.mobsecurity.core.signature.SignatureModule;
import com.netease.mobsecurity.core.token.TokenModule;

public class SecurityCore {

    private static volatile SecurityCore instance;
    private static volatile NativeLibLoader nativeLoader;
    private ModuleRegistry registry;
    private Context context;

    /**
     * Reached only from getInstance. It asks the native loader to load the library before any
     * module can be fetched.
     */
    private SecurityCore(Context context) {
        registry = ModuleRegistry.getInstance(context);
        this.context = context;
        getNativeLoader().tryLoad(context);
    }

    private SecModule getModule(int moduleId) {
        return registry.getModule(moduleId);
    }

    /**
     * Creates a NativeLibLoaderImpl on first use; later calls reuse it.
     */
    public static NativeLibLoader getNativeLoader() {
        if (nativeLoader == null) {
            nativeLoader = new NativeLibLoaderImpl();
        }
        return nativeLoader;
    }

    /**
     * Returns null when there is no instance yet and the context is null. Anything thrown during
     * construction is swallowed, which leaves instance null, so null is returned and a later call
     * tries again.
     */
    public static SecurityCore getInstance(Context context) {
        if (instance == null) {
            try {
                if (context != null) {
                    synchronized (SecurityCore.class) {
                        // Checked again inside the lock, so two callers racing past the outer
                        // check create only one instance.
                        if (instance == null) {
                            instance = new SecurityCore(context);
                        }
                    }
                }
            } catch (Throwable e) {
            }
        } else {
            return instance;
        }
        return instance;
    }

    /**
     * The cast throws ClassCastException if the registry holds a different type under this id.
     */
    public TokenModule getTokenModule() {
        return (TokenModule) this.getModule(5);
    }

    public SignatureModule getSignatureModule() {
        return (SignatureModule) this.getModule(6);
    }

}
