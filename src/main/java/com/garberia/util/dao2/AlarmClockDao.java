/*
 * Contract for looking up one AlarmClockDTO by an int id.
 */
package com.garberia.util.dao2;

import com.garberia.util.entiy.AlarmClockDTO;

public interface AlarmClockDao
{
  public abstract AlarmClockDTO findAlarmClock(int id);
}
