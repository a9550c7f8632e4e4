package com.netease.imageloader.progress;

import c.ao;
import c.ap;
import c.bh;

import java.io.IOException;

class ProgressInterceptor implements ao {

    final ProgressStreamFetcher fetcher;

    ProgressInterceptor(ProgressStreamFetcher fetcher) {

        this.fetcher = fetcher;
    }

    @Override
    public bh a(ap chain) throws IOException {
        bh originalResponse = chain.a(chain.a());

        return originalResponse.g()
                .body(new ProgressResponseBody(originalResponse.f(), fetcher.progressListener))
                .build();
    }
}
