/*
 * Picks the address the push service should connect to, as a Callable so it can run as a future
 * task. If the service's host fails checkDomain, it fetches a JSON list of public IPs over HTTPS
 * and copies them into the service's shared serverIps array. It also saves them, joined with '&',
 * under "serverIP" in local_ip.dat and returns one chosen at random. If the domain check passes,
 * or no address is available, the default host set in the constructor is returned instead. The
 * service's serverIps field is written directly, so any other reader of that field sees the new
 * list.
 */
package com.netease.pushservice.core;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;
import com.netease.pushservice.util.PushFileStore;

class DomainIpResolver implements Callable<String> {
    final NetEasePushMessageService_V1 service;
    String host;

    DomainIpResolver(NetEasePushMessageService_V1 service) {
        this.service = service;
        // Default result, returned unchanged when the domain check passes or when no server
        // address can be chosen.
        this.host = "gateway.example";
    }

    @Override
    public String call() {
        return this.resolveHost();
    }

    public String resolveHost() {
        Logger.debug(NetEasePushMessageService_V1.TAG, "begin future task...");
        boolean isHost = this.service.checkDomain(this.service.host);

        String jsonString;

        String getUrl;

        JSONArray publicIps;

        String ips = "";
        if (!isHost) {
            Logger.debug(NetEasePushMessageService_V1.TAG, "domain cannot be mapped to local ips");
            getUrl = "https://lookup.example/dns/publicIps?domain=gateway.example";
            jsonString = MessageUtil.getHttpResponse(getUrl);
            if (!jsonString.equals("") && jsonString != null) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    publicIps = json.getJSONArray("publicIps");
                    if (publicIps.length() != 0) {
                        // The array is replaced only when the response lists at least one address,
                        // so an empty list keeps the serverIps already held by the service.
                        this.service.serverIps = new String[publicIps.length()];
                    }

                    // the addresses are also joined with '&' to be cached locally
                    for (int i = 0; i < publicIps.length(); ++i) {
                        this.service.serverIps[i] = publicIps.getString(i);
                        ips = ips + publicIps.getString(i);
                        if (i != publicIps.length() - 1) {
                            ips = ips + "&";
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(NetEasePushMessageService_V1.TAG, "public ips parse error --> JSON exception");
                }

                // Example: ["a","b"] is saved as "a&b"; nothing is written when no address was
                // parsed.
                if (!ips.equals("")) {
                    PushFileStore.save("local_ip.dat", "serverIP", ips);
                }
            }

            if (this.service.serverIps.length != 0) {
                // One entry is chosen by the index MessageUtil.randomInt returns for the array
                // length, so repeated calls may return different servers from the same list.
                this.host = this.service.serverIps[MessageUtil.randomInt(this.service.serverIps.length)];
            }
        }

        return this.host;
    }
}
