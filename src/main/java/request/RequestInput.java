package request;

import app.cell.BaseCell;

import java.util.ArrayList;

import wifi.AccessPoint;

/** What one network-location request is built from: the scanned cells, access points and history. */
public class RequestInput {
    /** Cells of the latest scan (BaseCell), serving cell first. */
    public ArrayList<BaseCell> cells = new ArrayList<>();
    /** Cells seen on earlier scans. */
    public ArrayList historyCells = new ArrayList<>();
    public String cellSummary;
    /** Access points of the latest Wi-Fi scan (AccessPoint). */
    public ArrayList<AccessPoint> accessPoints = new ArrayList<>();
    public long accessPointScanTime;
    public AccessPoint connectedAccessPoint;
    /** Earlier scan records and when they were taken. */
    public ArrayList scanRecords = new ArrayList<>();
    public long scanTime;
    /** Scan history and the time of the last scan, reset when a scan times out. */
    public ArrayList history = new ArrayList<>();
    public long lastTime;
}
