/*
 * Drives up to three linked WheelView columns found in a given view, where the list on each level
 * is chosen by the positions above it. setPicker stores the nested lists, fills the wheels, hides
 * levels that have no data and, when linkage is on, installs listeners. A wheel-1 change reloads
 * wheel 2 and then, through listener2, wheel 3, and each change is reported to changeListener. Set
 * linkage and changeListener before calling setPicker, because listener registration reads them at
 * that point.
 */
package picker;

import android.view.View;

import com.contrarywind.view.WheelView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.lxj.xpopupext.R;
import com.lxj.xpopupext.adapter.ArrayWheelAdapter;
import com.lxj.xpopupext.listener.OnOptionsSelectChangeListener;

import java.util.List;

public class PickerWheels<T> {

    public WheelView wheel1;

    public WheelView wheel2;

    public WheelView wheel3;

    public OnItemSelectedListener listener1;

    public OnItemSelectedListener listener2;

    /**
     * When false, a reload keeps the lower wheel's current position, clamped to the new list; when
     * true, the reload resets that wheel to 0.
     */
    public boolean isOptions;

    public View view;

    public boolean linkage = true;

    public OnOptionsSelectChangeListener changeListener;

    public List<T> items;

    public List<List<T>> secondItems;

    public List<List<List<T>>> thirdItems;

    /**
     * Looks up the three wheels by fixed ids, so the view must contain all three.
     */
    public PickerWheels(View view, boolean razie) {
        isOptions = razie;
        this.view = view;
        wheel1 = (WheelView) view.findViewById(R.id.options1);
        wheel2 = (WheelView) view.findViewById(R.id.options2);
        wheel3 = (WheelView) view.findViewById(R.id.options3);
    }

    /**
     * Passes z to isCenterLabel on each wheel.
     */
    public void setEnabled(boolean z) {
        wheel1.isCenterLabel(z);
        wheel2.isCenterLabel(z);
        wheel3.isCenterLabel(z);
    }

    /**
     * Rebuilds the wheel 2 and wheel 3 lists from the upper positions before moving them, so i2
     * and i3 index the new lists. i must be valid in secondItems, and i2 must be valid in both
     * secondItems.get(i) and thirdItems.get(i). The wheel-1 adapter is not changed here.
     */
    public final void applyLinkage(int i, int i2, int i3) {
        if (null != items) {
            wheel1.setCurrentItem(i);
        }
        if (null != secondItems) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(secondItems.get(i)));
            wheel2.setCurrentItem(i2);
        }
        if (null != thirdItems) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(i).get(i2)));
            wheel3.setCurrentItem(i3);
        }
    }

    public void setAlphaGradient(boolean z) {
        wheel1.setAlphaGradient(z);
        wheel2.setAlphaGradient(z);
        wheel3.setAlphaGradient(z);
    }

    /**
     * With linkage on, the lower wheels are reloaded to match i and i2; without it, only the three
     * positions move and the loaded lists stay.
     */
    public void setCurrentItems(int i, int i2, int i3) {
        if (linkage) {
            applyLinkage(i, i2, i3);
        } else {
            wheel1.setCurrentItem(i);
            wheel2.setCurrentItem(i2);
            wheel3.setCurrentItem(i3);
        }
    }

    /**
     * Like the other style setters, applies one value to all three wheels, including hidden ones.
     */
    public void setCyclic(boolean z) {
        wheel1.setCyclic(z);
        wheel2.setCyclic(z);
        wheel3.setCyclic(z);
    }

    public void setDividerColor(int i) {
        wheel1.setDividerColor(i);
        wheel2.setDividerColor(i);
        wheel3.setDividerColor(i);
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        wheel1.setDividerType(dividerType);
        wheel2.setDividerType(dividerType);
        wheel3.setDividerType(dividerType);
    }

    public void setItemsVisibleCount(int i) {
        wheel1.setItemsVisibleCount(i);
        wheel2.setItemsVisibleCount(i);
        wheel3.setItemsVisibleCount(i);
    }

    public void setLineSpacing(float f) {
        wheel1.setLineSpacingMultiplier(f);
        wheel2.setLineSpacingMultiplier(f);
        wheel3.setLineSpacingMultiplier(f);
    }

    public void setPicker(List<T> list, List<List<T>> list2, List<List<List<T>>> list3) {
        this.items = list;
        this.secondItems = list2;
        this.thirdItems = list3;
        // 选项1
        wheel1.setAdapter(new ArrayWheelAdapter<>(list)); // 设置显示数据
        wheel1.setCurrentItem(0); // 初始化时显示的数据
        // 选项2
        if (secondItems != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(secondItems.get(0)));
        }
        // Re-applies wheel 2's current position to the new adapter; wheel 3 does the same below.
        wheel2.setCurrentItem(wheel2.getCurrentItem());
        // 选项3
        if (thirdItems != null) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(0).get(0)));
        }
        wheel3.setCurrentItem(wheel3.getCurrentItem());
        wheel1.setIsOptions(true);
        wheel2.setIsOptions(true);
        wheel3.setIsOptions(true);
        // A level with no data is hidden with GONE, so it takes no layout space.
        if (this.secondItems == null) {
            wheel2.setVisibility(View.GONE);
        } else {
            wheel2.setVisibility(View.VISIBLE);
        }
        if (this.thirdItems == null) {
            wheel3.setVisibility(View.GONE);
        } else {
            wheel3.setVisibility(View.VISIBLE);
        }
        //联动监听器
        listener1 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index2) {
                // The argument is the new wheel-1 position, and opt2 is the wheel-2 position to
                // apply after the reload, 0 unless isOptions is false.
                int opt2 = 0;
                if (secondItems == null) {
                    if (changeListener != null) {
                        changeListener.onOptionsSelectChanged(wheel1.getCurrentItem(), 0, 0);
                    }
                    return;
                }

                // Keeps wheel 2's position but clamps it to the new list's last index: at position
                // 5 with a new list of 3 items, opt2 becomes 2.
                if (!isOptions) {
                    opt2 = wheel2.getCurrentItem();
                    opt2 = opt2 >= secondItems.get(index2).size() - 1 ?
                            secondItems.get(index2).size() - 1 : opt2;
                }

                wheel2.setAdapter(new ArrayWheelAdapter<>(secondItems.get(index2)));
                wheel2.setCurrentItem(opt2);
                // With a third level, listener2 reloads wheel 3 for opt2 and makes the report
                // itself, so none is made here.
                if (thirdItems != null) {
                    listener2.onItemSelected(opt2);
                } else {
                    if (changeListener != null) {
                        changeListener.onOptionsSelectChanged(index2, opt2, 0);
                    }
                }
            }
        };

        listener2 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index3) {
                // The argument is wheel 2's position, passed either directly by listener1 or by
                // wheel 2's own selection events.
                if (thirdItems != null) {
                    int index1 = wheel1.getCurrentItem();
                    // Clamps wheel 1's position to the last index of thirdItems, then the wheel-2
                    // position to the last index of the matching second list, before both pick the
                    // third list.
                    index1 = (index1 >= thirdItems.size() - 1 ? thirdItems.size() - 1 : index1);

                    index3 = (index3 >= secondItems.get(index1).size() - 1 ?
                            secondItems.get(index1).size() - 1 : index3);
                    int index2 = 0;
                    // index2 carries wheel 3's new position: 0 when isOptions is true, otherwise
                    // wheel 3's current position clamped to the end of the new list.
                    if (!isOptions) {

                        index2 = wheel3.getCurrentItem();
                        index2 = (index2 >= thirdItems.get(index1).get(index3).size() - 1 ?
                                thirdItems.get(index1).get(index3).size() - 1: index2);
                    }
                    wheel3.setAdapter(new ArrayWheelAdapter<>(
                            thirdItems.get(wheel1.getCurrentItem()).get(index3)));
                    wheel3.setCurrentItem(index2);

                    if (changeListener != null) {
                        changeListener.onOptionsSelectChanged(wheel1.getCurrentItem(), index3, index2);
                    }
                } else {
                    // Without a third level, only the first two positions are reported.
                    if (changeListener != null) {
                        changeListener.onOptionsSelectChanged(wheel1.getCurrentItem(), index3, 0);
                    }
                }
            }
        };

        //添加联动监听
        if (this.items != null && linkage)
        wheel1.setOnItemSelectedListener(listener1);
        // Each of these if statements governs only the single statement after it; wheel 2 gets
        // listener2 only when second-level data exists.
        if (this.secondItems != null && linkage)
        wheel2.setOnItemSelectedListener(listener2);
        // Wheel 3 gets a reporting listener only if changeListener is already set here; assigning
        // changeListener later does not add one.
        if (this.thirdItems != null && linkage) {
            if (changeListener != null) {
                wheel3.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index3) {
                        changeListener.onOptionsSelectChanged(wheel1.getCurrentItem(), wheel2.getCurrentItem(), index3);
                    }
                });
            }
        }
    }

    public void setTextColorCenter(int i) {
        wheel1.setTextColorCenter(i);
        wheel2.setTextColorCenter(i);
        wheel3.setTextColorCenter(i);
    }

    public void setTextColorOut(int i) {
        wheel1.setTextColorOut(i);
        wheel2.setTextColorOut(i);
        wheel3.setTextColorOut(i);
    }

    public void setTextSize(int i) {
        wheel1.setTextSize(i);
        wheel2.setTextSize(i);
        wheel3.setTextSize(i);
    }
}
