/*
 * Answers offline location requests and stores new samples. Recent cell and Wi-Fi keys are
 * resolved to numeric ids, OfflineStore is queried for matching ScanRecords, and their coordinates
 * are averaged with weights taken from signal strength. queryOffline and saveRecords both call
 * getRecentCellIds, which needs data to hold an OrderComparator, while getInstance puts an
 * application Context in data for getDeviceProvisioned. The same data and count fields also back a
 * zero-based HeapEntry heap and a one-based HeapNode heap whose nodes track their own slot.
 * Methods that read data cast it to the type they expect, so a mismatched type throws
 * ClassCastException.
 */
package app.offline;

import slots.SlotInfo;
import heap.HeapNode;
import app.collect.OrderComparator;
import metrics.Metrics;
import app.context.AppContext;
import records.ScanRecord;
import store.OfflineStore;
import util.FileUtils;
import request.RequestInput;
import app.cell.BaseCell;
import cache.CachedLocation;
import wifi.AccessPoint;
import logging.Logger2;
import com.xiaomi.push.service.HeapEntry;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 离线定位查询与缓存，同时提供堆操作。
 *
 * <ul>
 *     <li>{@link #getInstance(Context)}：获取单例。</li>
 *     <li>{@link #saveRecords(RequestInput, CachedLocation)}：写入扫描记录。</li>
 *     <li>{@link #queryOffline(RequestInput, int)}：离线查询并返回 {@link CachedLocation}。</li>
 *     <li>{@link #getDeviceProvisioned()}：读取 device_provisioned 设置。</li>
 * </ul>
 */
public final class OfflineCore {
	private final static String TAG = "MiniOfflineCore";

	/**
	 * Marks a HeapNode that is not in the heap; removeNode rejects it and assigns it to the
	 * removed node.
	 */
	private static final int INDEX_NOT_PRESENT = -1;

	/** 全局单例（只初始化一次）。 */
	public static OfflineCore instance;

	/** ApplicationContext、排序比较器或堆数组，视用途而定。 */
	public Object data;

	/** 设置缓存值、写入计数或堆大小，视用途而定。 */
	public int count;

	/**
	 * Wraps a SlotInfo array, with count as its size.
	 */
	public OfflineCore(int size, SlotInfo[] slots) {
		count = size;
		data = slots;
	}

	/**
	 * 获取单例。
	 * @param context 上下文
	 * @return OfflineCore
	 */
	public static OfflineCore getInstance(Context context) {
		if (instance == null) {
			OfflineCore core = new OfflineCore();
			core.count = 0;
			// Keeps the application context rather than the caller's, so getDeviceProvisioned can
			// later reach the content resolver.
			core.data = context.getApplicationContext();
			instance = core;
		}
		return instance;
	}

	/**
	 * 构建离线定位结果（按信号权重对经纬度加权平均）。
	 */
	public static CachedLocation buildResult(HashMap<Long, Integer> cellPowers,
	                                         ArrayList<ScanRecord> result,
	                                         int compensatoin) {
		if (result.size() <= 0) {
			return null;
		}

		double totalLat = 0d;
		double totalLon = 0d;
		int weight = 0;

		for (ScanRecord record : result) {
			// Cells missing from cellPowers add no signal weight, so the record counts with its
			// offset alone.
			int point = cellPowers.getOrDefault(record.key, 0);
			int rpoint = record.offset + point;
			weight = weight + rpoint;
			// Coordinates are stored as integer millionths of a degree; e.g. weights 60 and 40 on
			// latitudes 39900000 and 40000000 give (39.9*60 + 40.0*40) / 100 = 39.94.
			double lon = (double) record.longitude / 1000000;
			double lat = (double) record.latitude / 1000000;
			totalLon += lon * rpoint;
			totalLat += lat * rpoint;
		}

		// A total weight of zero would divide by zero, so no result is built.
		if (weight == 0) {
			return null;
		}

		CachedLocation location = new CachedLocation();
		location.setLocationUtcTime(System.currentTimeMillis());
		location.setId("0");
		location.setProvider("mini");
		location.setLatitude(totalLat / weight);
		location.setLongitude(totalLon / weight);
		// The caller's compensation becomes the reported accuracy unchanged.
		location.setAccuracy(compensatoin);

		return location;
	}

	/**
	 * 读取 device_provisioned 设置，非 0 时缓存。
	 *
	 * @return 设置值（读取失败时为 0）
	 */
	public int getDeviceProvisioned() {
		// Only a nonzero value is cached, so a 0 or a failed read is retried on the next call.
		if (count != 0) {
			return count;
		}
		try {
			count = Settings.Global.getInt(
					((Context) data).getContentResolver(),
					"device_provisioned",
					0
			);
		} catch (Exception ignored) {
			// 保持 0
		}
		return count;
	}

	/**
	 * 获取最近 1 分钟内扫描到的 AP（最多 30 个）解析得到的 ID。
	 *
	 * <p>超过 1 分钟的 AP 被过滤，其余按比较器排序，
	 * 然后逐个通过 {@link AppContext#resolver} 解析，解析失败的跳过。</p>
	 */
	public ArrayList<Long> getRecentCellIds(RequestInput data) {
		ArrayList<Long> ids = new ArrayList<>();
		if (data == null || data.accessPoints.size() <= 0) {
			return ids;
		}

		ArrayList<AccessPoint> accessPoints = new ArrayList<>();
		for (AccessPoint ap : data.accessPoints) {
			// Keeps only APs seen under 60000 ms ago by elapsed realtime, which does not jump with
			// wall-clock changes.
			if ((int) (SystemClock.elapsedRealtime() - ap.timestamp) < 60000) {
				accessPoints.add(ap);
			}
		}

		// 按比较器排序
		Collections.sort(accessPoints, (OrderComparator) this.data);

		// Sorting first means the cap of 30 keeps the entries the comparator ranks earliest.
		int iAPs = Math.min(accessPoints.size(), 30);
		for (int i = 0; i < iAPs; i++) {
			String mac = AccessPoint.formatMac(accessPoints.get(i).mac);
			long cid = -1L;
			try {
				cid = AppContext.resolver.resolve(mac);
			} catch (Throwable ignored) {
			}
			// Failed or throwing resolutions leave -1 and are dropped, so the list can be shorter
			// than the number of APs.
			if (cid != -1L) {
				ids.add(cid);
			}
		}
		return ids;
	}

	/**
	 * 离线查询。
	 *
	 * @param data         当前请求输入
	 * @param compensation 结果精度，同时决定次级查询的范围
	 * @return 有结果返回封装后的 {@link CachedLocation}；无结果返回 null
	 */
	public CachedLocation queryOffline(RequestInput data, int compensation) {
		try {
			if (data == null) {
				return null;
			}
			if (data.cells == null || data.cells.size() <= 0) {
				return null;
			}

			SystemClock.elapsedRealtime();

			CachedLocation gpsLoc = null;
			ArrayList<ScanRecord> result = new ArrayList<>();
			ArrayList<ScanRecord> searchResult = new ArrayList<>();

			HashMap<Long, Integer> cellPowers = new HashMap<>();
			String stCells = "";
			String stBadCells = "";
			int powerPoint;

			// Each valid cell seen in the last 10 minutes adds its resolved id to the registered
			// list stCells or the unregistered list stBadCells, and adds a weight to cellPowers.
			for (BaseCell acell : data.cells) {
				if (acell == null || !acell.valid) {
					continue;
				}
				if (SystemClock.elapsedRealtime() - acell.lastSeen > 10 * 60000) {
					continue;
				}

				String key = acell.getKey();
				long cellid = -1L;
				if (!FileUtils.isEmpty(key)) {
					try {
						// An empty key or a resolver failure leaves the id at -1, which still
						// enters the lists and the map.
						cellid = AppContext.resolver.resolve(key);
					} catch (Throwable ignored) {
					}
				}

				String sKey = String.valueOf(cellid);
				if (acell.registered) {
					stCells = stCells + (FileUtils.isEmpty(stCells) ? "" : ",") + sKey;
				} else {
					stBadCells = stBadCells + (FileUtils.isEmpty(stBadCells) ? "" : ",") + sKey;
				}

				// Strength maps to a weight: 99 gives 1, -120 or below gives 10, -30 or above
				// gives 100, otherwise strength + 130, e.g. -85 gives 45.
				if (acell.strength == 99) {
					powerPoint = 1;
				} else if (acell.strength <= -120) {
					powerPoint = 10;
				} else if (acell.strength >= -30) {
					powerPoint = 100;
				} else {
					powerPoint = acell.strength + 130;
				}
				// A repeated id overwrites the earlier weight.
				cellPowers.put(cellid, powerPoint);
			}

			ArrayList<Long> apids = getRecentCellIds(data);
			if (!FileUtils.isEmpty(stCells)) {
				// The primary lookup uses only registered cells, with range 100.
				result = OfflineStore.getInstance()
						.query(stCells, apids, 100);
				if (result.size() > 0) {
					gpsLoc = buildResult(cellPowers, result, compensation);
				}
			}

			if (gpsLoc != null) {
				Metrics.record(100807);
			}

			int range = 0;
			// The fallback runs only with no primary result, compensation strictly above 1000 and
			// some unregistered cells; e.g. 1200 gives range 80, 1800 gives 60, 2500 gives 40 and
			// 5000 leaves range 0.
			if (gpsLoc == null && compensation > 1000 && !FileUtils.isEmpty(stBadCells)) {
				if (compensation <= 1500) {
					range = 80;
					Metrics.record(100812);
				} else if (compensation <= 2000) {
					range = 60;
					Metrics.record(100813);
				} else if (compensation <= 3000) {
					range = 40;
					Metrics.record(100814);
				} else {
					Metrics.record(100815);
				}

				searchResult = OfflineStore.getInstance().query(stBadCells, apids, range);
				if (searchResult.size() > 0) {
					gpsLoc = buildResult(cellPowers, searchResult, compensation);
				}

				// The success metric follows the same range, and range 0 falls to the last branch.
				if (gpsLoc != null) {
					if (range == 80) {
						Metrics.record(100808);
					} else if (range == 60) {
						Metrics.record(100809);
					} else if (range == 40) {
						Metrics.record(100810);
					} else {
						Metrics.record(100811);
					}
				}
			}

			return gpsLoc;
		} catch (Throwable e) {
			// Any failure, including a resolver or store exception, is logged and reported as no
			// result.
			Logger2.error(TAG, e);
			return null;
		}
	}

	/**
	 * 写入离线样本到本地存储。
	 *
	 * @param data 当前请求输入
	 * @param loc  定位结果
	 */
	public void saveRecords(RequestInput data, CachedLocation loc) {
		try {
			if (data == null || data.cells == null || data.cells.size() <= 0) {
				return;
			}
			// Requests with more than 100 cells are not stored.
			if (data.cells.size() > 100) {
				return;
			}

			// 网络类型来自定位结果
			if ("14".equals(loc.networkType)) {
				return;
			}
			if ("4".equals(loc.networkType)) {
				return;
			}

			// Only fixes with accuracy of 550 or better are kept; a null loc throws here and is
			// logged by the catch.
			if (loc.getAccuracy() > 550) {
				return;
			}

			HashMap<Long, ScanRecord> newdata = new HashMap<>();

			// Wi-Fi 信息从扫描结果中获取
			ArrayList<Long> wifis = getRecentCellIds(data);
			// Recent AP ids are joined with commas, e.g. "12,34", and the same string goes into
			// every cell's record.
			StringBuffer group = new StringBuffer();
			for (int i = 0; i < wifis.size(); i++) {
				group.append(wifis.get(i));
				if (i < wifis.size() - 1) {
					group.append(",");
				}
			}
			String apstr = group.toString();

			String stGroups = "";
			for (BaseCell acell : data.cells) {
				if (acell == null || !acell.valid) {
					continue;
				}
				if (SystemClock.elapsedRealtime() - acell.lastSeen > 10 * 60000) {
					continue;
				}

				String key = acell.getKey();
				long cellid = -1L;
				if (!FileUtils.isEmpty(key)) {
					try {
						cellid = AppContext.resolver.resolve(key);
					} catch (Throwable ignored) {
					}
				}
				// Unlike the query path, every cell goes into one list regardless of registration.
				stGroups = stGroups + (FileUtils.isEmpty(stGroups) ? "" : ",") + cellid;

				// Location values are the same for every cell; only id, registration and power
				// differ. Coordinates become integer millionths, e.g. 116.397 becomes 116397000.
				int length = (int) loc.getAccuracy();
				int longitude = (int) Math.round(loc.getLongitude() * 1000000);
				int latitude = (int) Math.round(loc.getLatitude() * 1000000);
				long time = loc.getLocationUtcTime() / 1000;

				int power;
				if (acell.strength == 99) {
					power = 1;
				} else if (acell.strength <= -120) {
					power = 10;
				} else if (acell.strength >= -30) {
					power = 100;
				} else {
					power = acell.strength + 130;
				}

				ScanRecord record = new ScanRecord(
						acell.registered,
						false,
						cellid,
						longitude,
						latitude,
						length,
						power,
						apstr,
						time
				);
				// Keyed by id, so cells that resolve to the same id keep only the last record.
				newdata.put(cellid, record);
			}


			// saveCells runs only when some cell passed the filters, but saveRecords runs even
			// with an empty map.
			if (!FileUtils.isEmpty(stGroups)) {
				OfflineStore.getInstance().saveCells(stGroups, newdata);
			}
			OfflineStore.getInstance().saveRecords(newdata);

			// 写入超过 100 次后削减存储
			if (count++ > 100) {
				count = 0;
				OfflineStore.getInstance().trim();
			}
		} catch (Exception e) {
			Logger2.error(TAG, e);
		}
	}

	/**
	 * 删除所有已标记过期的节点
	 */
	public void clearExpired() {
		// Treats data as a zero-based HeapEntry heap holding count entries.
		for (int i = 0; i < count; i++) {
			if (((HeapEntry[]) data)[i].expired) {
				removeHeapAt(i);
				// count shrinks on each removal, and i steps back so the entry moved into slot i
				// is checked too.
				i--;
			}
		}
	}

	/**
	 * 删除指定 index 的元素，将末尾元素补到该位置，然后向下调整（下标从 0 开始）。
	 *
	 * @param index 要删除的位置
	 */
	public void removeHeapAt(int index) {
		if (index >= 0 && index < count) {
			HeapEntry[] entries = (HeapEntry[]) data;
			entries[index] = entries[--count]; // 将末尾元素补到删除的位置上
			entries[count] = null;
			// 重新整理到合适的位置
			int child = (index << 1) + 1;
			// Sifts down through children 2i+1 and 2i+2, swapping with the smaller one until the
			// moved key is strictly smaller. E.g. keys 1,3,2,5 with index 0 removed become 5,3,2
			// and then 2,3,5.
			while (child < count && count > 0) {
				int swap = child;
				if (child + 1 < count
						&& entries[child + 1].key < entries[child].key) {
					swap = child + 1;
				}
				if (entries[index].key < entries[swap].key) {
					break;
				}
				HeapEntry tmp = entries[index];
				entries[index] = entries[swap];
				entries[swap] = tmp;

				index = swap;
				child = (index << 1) + 1;
			}
		}
	}

	/**
	 * 往上调整
	 *
	 * @param pos int
	 * @param he  HeapNode
	 */
	public void siftUp(int pos, HeapNode he) {
		int parenPos;
		// One-based layout: the parent of pos is pos/2, and the loop ends at the root, slot 1,
		// since 1>>1 is 0.
		while ((parenPos = pos >> 1) != 0) {
			HeapNode parentNode = ((HeapNode[]) data)[parenPos];
			long parentKey = parentNode.key;
			// Only a strictly smaller key moves up, so equal keys stay below their parent; each
			// shifted parent gets its new index.
			if ((he.key - parentKey) < 0) {
				parentNode.index = pos;
				((HeapNode[]) data)[pos] = parentNode;
				pos = parenPos;
			} else {
				break;
			}
		}
		((HeapNode[]) data)[pos] = he;
		// The node's index field is kept in step with its slot, which removeNode relies on.
		he.index = pos;
	}

	/**
	 * 删除指定node
	 *
	 * @param node HeapNode
	 */
	public void removeNode(HeapNode node) {
		// Requires a node that is still in the heap; count is the slot of the last node in this
		// one-based heap.
		int index = node.index;
		if (index == INDEX_NOT_PRESENT) {
			throw new IllegalArgumentException("Failed requirement.");
		}
		int lastItemPos = count;
		// 拿到最后一个item
		HeapNode lastItem = ((HeapNode[]) data)[lastItemPos];

		node.index = INDEX_NOT_PRESENT;
		HeapNode[] nodes = (HeapNode[]) data;
		// [lastItemPos]设为 null
		nodes[lastItemPos] = null;
		count = count - 1;
		// Removing the last node needs no reordering.
		if (node == lastItem) {
			return;
		}

		// 判断删除元素处和最后一个元素的大小关系
		int cmp = -1;
		// cmp is -1 when the last node's key is larger (sift down), 0 when equal (fill the hole)
		// and 1 when smaller (sift up).
		long diff = lastItem.key - node.key;
		if (diff <= 0) {
			if (diff == 0) {
				cmp = 0;
			} else {
				cmp = 1;
			}
		}

		if (cmp == 0) {
			// 复用删除元素的位置
			nodes[index] = lastItem;
			lastItem.index = index;
		} else if (cmp < 0) {
			// 往下调整
			int currentPos = index;
			int nextPos;
			// Children of currentPos are 2*currentPos and 2*currentPos+1, bounded by the reduced
			// count.
			while ((nextPos = currentPos << 1) <= count) {
				// 左节点不超界
				HeapNode small = ((HeapNode[]) data)[nextPos];
				if (nextPos + 1 <= count) {
					// 右节点不超界
					HeapNode next = ((HeapNode[]) data)[nextPos + 1];
					// 选两个子节点里较小的值（相等时取右节点）
					if (next.key - small.key <= 0) {
						small = next;
					}
				}
				// 判断最后一个元素是否还需继续下沉
				long keyDiff = small.key - lastItem.key;
				// Stops once the smaller child is not below the last node, so ties end the
				// descent.
				if (keyDiff > 0 || keyDiff == 0) {
					break;
				}
				// The child's stored index gives its slot, so index fields must be current.
				int p = small.index;
				small.index = currentPos;
				((HeapNode[]) data)[currentPos] = small;
				currentPos = p;
			}
			((HeapNode[]) data)[currentPos] = lastItem;
			lastItem.index = currentPos;
		} else {
			// A smaller last node can only move up from the hole.
			siftUp(index, lastItem);
		}
	}

	/**
	 * Allocates an Object array of maxSize slots and leaves count at 0.
	 */
	public OfflineCore(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("The max pool size must be > 0");
		}
		data = new Object[maxSize];
	}

	/**
	 * Wraps a byte array, with length as count.
	 */
	public OfflineCore(byte[] bytes, int length) {
		data = bytes;
		count = length;
	}

	public OfflineCore() {
	}
}
