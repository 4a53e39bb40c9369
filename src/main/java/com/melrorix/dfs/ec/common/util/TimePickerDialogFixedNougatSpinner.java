/*
 * TimePickerDialog subclass that uses reflection, right after the parent constructor builds the
 * dialog, to check whether the theme asks for spinner mode. If it does and the picker's delegate
 * is not the expected class, it swaps in a new delegate and restores the requested time, hour
 * format and change listener. findField locates private fields by name or, failing that, by type.
 * Any reflection failure is rethrown as a RuntimeException, so construction itself fails.
 */
package com.melrorix.dfs.ec.common.util;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TimePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * TimePickerDialog that, when the theme requests spinner mode, replaces the time picker's
 * delegate with the spinner delegate via reflection.
 */

public class TimePickerDialogFixedNougatSpinner extends TimePickerDialog {

    /**
     * Both constructors run the spinner check after super, because the fields it reads exist only
     * once the parent has created the picker.
     */
    public TimePickerDialogFixedNougatSpinner(Context context, TimePickerDialog.OnTimeSetListener callBack,
                                  int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        fixSpinner(context, hourOfDay, minute, is24HourView);
    }

    public TimePickerDialogFixedNougatSpinner(Context context, int theme, TimePickerDialog.OnTimeSetListener callBack,
                                  int hourOfDay, int minute, boolean is24HourView) {
        super(context, theme, callBack, hourOfDay, minute, is24HourView);
        fixSpinner(context, hourOfDay, minute, is24HourView);
    }

    private void fixSpinner(Context context, int hourOfDay, int minute, boolean is24HourView) {
        // Below API 21 the dialog is left exactly as the parent built it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            try{
                // read the themed timePickerMode (1 = spinner)
                Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
                TypedArray attributes = context.obtainStyledAttributes(null,
                        (int[]) styleableClass.getField("TimePicker").get(null),
                        android.R.attr.timePickerStyle, 0);
                // The mode is read through the internal styleable arrays for timePickerStyle and
                // defaults to spinner when the theme sets no mode; the TypedArray is recycled
                // immediately after.
                int timePickerMode = attributes.getInt(styleableClass.getField("TimePicker_timePickerMode").getInt(null), 1);
                attributes.recycle();

                if(timePickerMode == 1)
                {
                    // findField returns null when neither the name nor the type matches; the
                    // exception that follows is caught and rethrown below.
                    Field f1 = findField(TimePickerDialog.class, TimePicker.class, "mTimePicker");
                    TimePicker timePicker = (TimePicker) f1.get(this);
                    Field f2 = findField(TimePicker.class,  Class.forName("android.widget.TimePicker$TimePickerDelegate"), "mDelegate");

                    Object delegate = f2.get(timePicker);

                    Class<?> delegateClass = Class.forName("android.widget.TimePickerSpinnerDelegate");
                    // On API 21 exactly, the class compared and instantiated is
                    // TimePickerClockDelegate rather than TimePickerSpinnerDelegate.
                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                    {
                        delegateClass = Class.forName("android.widget.TimePickerClockDelegate");
                    }

                    // Replacement happens only when the delegate's exact class differs, so a
                    // picker already using that class is left untouched.
                    if(delegate.getClass() != delegateClass)
                    {
                        // The old delegate is detached and the picker's child views are cleared
                        // before the new delegate is built through its (TimePicker, Context,
                        // AttributeSet, int, int) constructor with the timePickerStyle attribute.
                        f2.set(timePicker, null);
                        timePicker.removeAllViews();
                        Constructor<?> defaultConstructor = delegateClass.getConstructor(new Class[] { TimePicker.class, Context.class, AttributeSet.class, int.class, int.class });
                        defaultConstructor.setAccessible(true);
                        Object newDelegate = defaultConstructor.newInstance(timePicker, context, null, android.R.attr.timePickerStyle, 0);
                        f2.set(timePicker, newDelegate);
                        // The new delegate does not receive the constructor's values, so the hour
                        // format, hour, minute and this dialog as OnTimeChangedListener are
                        // applied again.
                        timePicker.setIs24HourView(is24HourView);
                        timePicker.setCurrentHour(hourOfDay);
                        timePicker.setCurrentMinute(minute);
                        timePicker.setOnTimeChangedListener(this);
                    }
                }
            }
            catch (Exception e)
            {
                // If the platform internals differ from what is looked up above, the dialog
                // constructor throws instead of falling back to the default picker.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Attempts to find a field with the given name first and, failing that, the first declared
     * field of the given type.
     */
    private static Field findField(Class<?>  objectClass, Class<?> fieldClass, String expectedName)
    {
        // Only fields declared on objectClass itself are searched, not inherited ones. The
        // expected name is tried first; after that, the first declared field whose type equals
        // fieldClass is used, and null is returned when none matches.
        try
        {
            Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException e) {} // ignore

        // search for it if it wasn't found under the expected name
        for (Field field : objectClass.getDeclaredFields())
        {
            // Types must match exactly, so a field declared as a supertype or a subtype of
            // fieldClass is skipped.
            if (field.getType() == fieldClass)
            {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }
}
