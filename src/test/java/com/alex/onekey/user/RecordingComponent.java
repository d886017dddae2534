package com.alex.onekey.user;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * A component of another module, as seen by the user pages: it keeps the calls it gets.
 */
public class RecordingComponent implements IComponent {
    private final String name;
    public final List<CC> calls = new ArrayList<>();

    public RecordingComponent(String name) {
        this.name = name;
        // Registering in the constructor makes this name reachable through CC as soon as the
        // object exists.
        CC.registerComponent(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean onCall(CC cc) {
        // Calls are kept in arrival order, so calls.get(0) is the first one received.
        calls.add(cc);
        return false;
    }
}
