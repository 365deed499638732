// Stand-in for the view-animation library's technique registry (ProGuard name com.a.a.a.b_2).
package com.a.a.a;

import java.util.function.Supplier;

import com.raltaria.bouncein.BounceInDown;
import com.raltaria.bouncein.BounceInLeft;
import com.raltaria.bouncein.BounceInRight;
import com.raltaria.bouncein.BounceInUp;
import com.raltaria.bounceout.BounceOutDown;
import com.raltaria.bounceout.BounceOutLeft;
import com.raltaria.bounceout.BounceOutRight;
import com.raltaria.bounceout.BounceOutUp;
import com.raltaria.zoom.ZoomIn;

public enum b_2 {
    FadeInUp(FadeInUp::new),
    ZoomOutUp(ZoomOutUp::new),
    Pulse(Pulse::new),
    BounceInDown(BounceInDown::new),
    BounceInLeft(BounceInLeft::new),
    BounceInRight(BounceInRight::new),
    BounceInUp(BounceInUp::new),
    BounceOutDown(BounceOutDown::new),
    BounceOutLeft(BounceOutLeft::new),
    BounceOutRight(BounceOutRight::new),
    BounceOutUp(BounceOutUp::new),
    ZoomIn(ZoomIn::new);

    private final Supplier<a_2> factory;

    b_2(Supplier<a_2> factory) {
        this.factory = factory;
    }

    a_2 create() {
        return factory.get();
    }
}
