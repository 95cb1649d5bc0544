// Stand-in for the backend SDK's date value (cn.bmob.v3.datatype.BmobDate), which is not served.
package cn.bmob.v3.datatype;

import java.io.Serializable;
import java.util.Date;

public class BmobDate implements Serializable {

  private final Date date;

  public BmobDate(Date date) {
    this.date = date;
  }

  public Date getDate() {
    return date;
  }
}
