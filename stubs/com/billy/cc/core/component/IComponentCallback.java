// Stand-in for the CC component bus library (com.billy.cc:cc), which is not served:
// receives the result of an asynchronous call.
package com.billy.cc.core.component;

public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
