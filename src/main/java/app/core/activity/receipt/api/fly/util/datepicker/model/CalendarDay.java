/*
 * Gson fills these fields from the calendar JSON by matching the res_ names to keys, so renaming a
 * field leaves it null or false; res_active alone can change afterwards, through its setter.
 */
package app.core.activity.receipt.api.fly.util.datepicker.model;

/**
 * A day of the calendar: its Gregorian date (res_dateMiladi, res_tdate, yyyy-MM-dd), its Solar
 * Hijri date (yyyy/MM/dd) and whether it can be picked.
 */
public class CalendarDay {
    private String res_dateMiladi;
    private String res_tdate;
    private String res_dateShamsi;
    private boolean res_active;

    public String getRes_dateMiladi() {
        return res_dateMiladi;
    }

    public String getRes_tdate() {
        return res_tdate;
    }

    public String getRes_dateShamsi() {
        return res_dateShamsi;
    }

    public boolean getRes_active() {
        return res_active;
    }

    public void setRes_active(boolean res_active) {
        this.res_active = res_active;
    }
}
