/*
 * Exercises ResourceController on channel 1000000001/0: it sets, deletes and lists front-end
 * presets, and stores the PTZ speed and the main and sub image definitions. Each stored value is
 * checked by querying the channel's resources again. Every asynchronous call reports through the
 * one ControlListener, which writes into code. answered() waits for that write, requires 0 and
 * resets the slot to -1, so each asynchronous call must be followed by answered() before the next
 * call is made.
 */
package com.garroto.vmssdk.Controller;

import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.listener.ControlListener;
import com.garroto.vmssdk.listener.QueryChannelResourceLisenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Front-end presets, PTZ speed and picture quality of a camera, which no screen sets. */
@RunWith(RobolectricTestRunner.class)
public class ResourceControllerTest {
    /**
     * -1 means no answer yet; any result code replaces it, including a failure.
     */
    private final int[] code = {-1};
    private final ControlListener done = new ControlListener() {
        @Override
        public void onFinish(int c) {
            code[0] = c;
        }
    };

    @Before
    public void setUp() {
        freshWorld();
        login("admin", "123456");
    }

    private void answered() {
        // Once the wait ends, the code is reset so the next call's answer can be told apart from
        // this one.
        waitFor(() -> code[0] != -1);
        assertEquals(0, code[0]);
        code[0] = -1;
    }

    /** The resources of channel 1000000001/0 as a channel query shows them now. */
    private List<Resource> resources() {
        final List<Resource> got = new ArrayList<>();
        QueryController.querySingleChannelResources("1000000001", 0, new QueryChannelResourceLisenter() {
            @Override
            public void onResources(int c, List<Resource> list) {
                got.addAll(list);
                // The channel query reuses the same code slot, so answered() also waits for this
                // callback and requires it to succeed.
                code[0] = c;
            }
        });
        answered();
        return got;
    }

    /**
     * Returns the first resource whose type matches, taken from a fresh query on each call; if
     * none matches, it throws an AssertionError carrying the type.
     */
    private Resource resource(String type) {
        for (Resource r : resources()) {
            if (type.equals(r.getType())) {
                return r;
            }
        }
        throw new AssertionError(type);
    }

    private List<Integer> presets(ResourceController ptz) {
        // Room for 64 preset ids; n[0] receives the count, and only the first n[0] ids are read.
        int[] ids = new int[64];
        int[] n = new int[1];
        ptz.ptzFrontQueryPresetPos(ids, n, done);
        answered();
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i < n[0]; i++) {
            l.add(ids[i]);
        }
        return l;
    }

    @Test
    public void presetsAreSetListedAndRemovedAndTheSpeedIsKept() {
        ResourceController ptz = new ResourceController(resource("PTZ"));
        // The expected list starts as the current presets, so at least one preset must already
        // exist for expected.get(0). After preset 60 is added and the first old one is deleted,
        // the listing must be the old list without its head, with 60 at the end.
        List<Integer> expected = presets(ptz);
        ptz.ptzFrontSetPresetPos(60, "东门", done);
        answered();
        ptz.ptzFrontDelPresetPos(expected.get(0), done);
        answered();
        expected.remove(0);
        expected.add(60);
        assertEquals(expected, presets(ptz));

        // ptzSetSpeed answers synchronously, and the new speed is read back from a newly queried
        // resource, not from ptz.
        assertEquals(0, ptz.ptzSetSpeed(6));
        assertEquals(6, resource("PTZ").getPtzSpeed());
    }

    @Test
    public void imageDefinitionIsKeptForTheStream() {
        ResourceController video = new ResourceController(resource("IV"));
        // As the assertions below show, a first argument of 1 stores the sub-stream definition (3)
        // and 0 stores the main one (1), and neither call overwrites the other.
        assertEquals(0, video.setImageDefinition(1, 3));
        assertEquals(0, video.setImageDefinition(0, 1));
        Resource iv = resource("IV");
        assertEquals(1, iv.getImageDefinitionMain());
        assertEquals(3, iv.getImageDefinitionSub());
    }
}
