-- Schema of BasalBodyTemperature.db, the database DatabaseHelper copies from the class path on first start.
-- The .db file beside this one is built from it:  sqlite3 BasalBodyTemperature.db < BasalBodyTemperature.sql
-- Column order matters: DatabaseHelper inserts by position ("insert or replace ... VALUES(null, ...)"),
-- and the UNIQUE keys are what lets those statements replace a record instead of adding a copy.
-- user_version is DatabaseVersion's value, so SQLiteOpenHelper runs neither onCreate nor onUpgrade on the copy.

CREATE TABLE BLT_BBT_Temp (
	"_id" INTEGER NOT NULL,
	"MemberID" INTEGER NOT NULL,
	"Temp" varchar (50) NOT NULL,
	"TempID" varchar (50) NOT NULL,
	"Remark" varchar (50),
	"TongFang" varchar (50),
	"OvulationTest" varchar (50),
	"UnderWeather" varchar (50),
	"Event" varchar (50),
	"MeasureDate" datetime NOT NULL,
	"CreatedDate" datetime NOT NULL,
	"UpdatedDate" datetime NOT NULL,
	"IsDeleted" INTEGER NOT NULL,
	PRIMARY KEY ("_id" ASC),
	UNIQUE ("MemberID", "TempID")
);

CREATE TABLE BLT_BBT_Memses (
	"_id" INTEGER PRIMARY KEY,
	"MemberID" INTEGER NOT NULL,
	"MemsesID" varchar (50) NOT NULL,
	"StartDate" varchar (50) NOT NULL,
	"MenstrualDays" INTEGER NOT NULL,
	"CreatedDate" datetime,
	"UpdatedDate" datetime,
	"IsDeleted" INTEGER NOT NULL DEFAULT 0,
	UNIQUE ("MemberID", "MemsesID")
);

CREATE TABLE BLT_BBT_Family (
	"_id" INTEGER PRIMARY KEY,
	"MemberID" INTEGER NOT NULL,
	"FamilyID" INTEGER NOT NULL,
	"Name" varchar (50),
	"Gender" INTEGER,
	"Birthday" varchar (50),
	"MenstrualDays" INTEGER,
	"MenstrualCycle" INTEGER,
	"Avatar" varchar (200),
	"StartDate" varchar (50),
	UNIQUE ("MemberID", "FamilyID")
);

-- status: 0 = on, 1 = off. Rows 1-3 are the fixed reminders (1 temperature, 2 ovulation, 3 period);
-- custom alarms get ids above 3. remind_days: id 1 "0" every day / "1" every second day; ids 2-3 days before.
CREATE TABLE BT_Remind (
	"_id" INTEGER PRIMARY KEY,
	"remind_title" varchar (100),
	"remind_days" varchar (50),
	"remind_time" varchar (10),
	"status" INTEGER NOT NULL DEFAULT 1
);

INSERT INTO BT_Remind VALUES (1, '', '0', '07:00', 1);
INSERT INTO BT_Remind VALUES (2, '', '1', '09:00', 1);
INSERT INTO BT_Remind VALUES (3, '', '1', '09:00', 1);

PRAGMA user_version = 12;
