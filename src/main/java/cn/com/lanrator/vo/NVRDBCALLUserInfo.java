/*
 * Per-user store for directory trees and a fixed pool of video view slots. Each Department holds
 * one tree whose nodes are indexed by id in a TreeMap; addDepartment creates a tree with its root,
 * and addNode routes later nodes to the tree with the matching department_id. InitViewNode must
 * run before AddViewNode, because adding only reuses free slots and never grows the list;
 * StopViewNode frees a slot, and IsNodeViewed keeps one id from being viewed twice in a
 * department.
 */
package cn.com.lanrator.vo;

import android.util.Log;

import java.util.ArrayList;
import java.util.TreeMap;

public class NVRDBCALLUserInfo
{
	public static final String TAG = "NVRDBCALLUserInfo";
	
	public String nvr_nickname;
	public String nvr_uname;
	public int nvr_uid;
	public int m_online = 0;//0未在线，1 组织人员在线，2 终端在线
	public String res = "";
	public int inroom = 0; //是否正在通话中 1 不在通话中 2 正在通话中
	public int roomid = -1; //会议id
	public boolean isSendOnlineStatus = false; //是否发送过状态

	
	/**
	 * One view slot: bView marks it in use. StopViewNode only clears bView, so the other fields
	 * keep their last values.
	 */
	static public class view_node
	{
		public boolean bView;
		public int stream_type;		//0 主码流 1子码流
		public int channel;
		public int nvr_uid;  
		public String name = "";				//虚拟用户名
		public String id = "";					//设备id
		public int department_id;				//门禁id
	}
	
	public int nchannelsize = 0;							//总点位数
	
	public ArrayList<Department> arr_department = null;		//树结构目录
	public ArrayList<view_node> arr_viewlist = null;		//当前播放状态链接

	public static int department_node_type_dep=1;
	public static int department_node_type_device=2;
	public static int department_node_type_channel=4;
	
	//树结构中的门禁分类
	public class Department
	{
		public int department_id;
		public Department_node root_node = null;
		public TreeMap<String,Department_node> tree_map_department = null;
		public Department()
		{
			tree_map_department = new TreeMap<String,Department_node>();
		}


		/**
		 * Builds a node with an empty child list and stores department_id as monitor_sdk_id. A
		 * null parent_node_id makes the node the root and replaces any earlier root; otherwise it
		 * is linked under the parent found in the map, and stays unlinked if there is no such
		 * parent. The node is indexed by id either way, so a repeated id replaces the earlier map
		 * entry. Returns the parent, which is null for a root or an unknown parent.
		 */
		public Department_node addNode(int nvr_id,int department_id,String parent_node_id,String id, String name,int type,int dep_count,int device_count,int channel_count)
		{
			Department_node dep_node = new Department_node();
			dep_node.nvr_uid = nvr_id;
			dep_node.monitor_sdk_id = department_id;
			dep_node.channel_count = channel_count ;
			dep_node.dep_count = dep_count;
			dep_node.device_count = device_count;
			dep_node.id = id;
			dep_node.type = type;
			dep_node.name = name;
			dep_node.child = new ArrayList<Department_node>();
			
			if(parent_node_id == null)
			{
				root_node = dep_node;
				dep_node.parent = null; 
			}
			else
			{
				Department_node old_node = tree_map_department.get(parent_node_id);
				if(old_node!=null)
				{
					dep_node.parent = old_node;
					dep_node.parent.child.add(dep_node);
				}
			}
			tree_map_department.put(id, dep_node);
			return dep_node.parent;
		}
	}


	//一级层级目录
	public class Department_node
	{
		public Department_node parent;
		public ArrayList<Department_node> child;


		public String id;
		public String name;
		public int monitor_sdk_id;
		public int dep_count;			//根据接口取部门的结构树的时候可能不会更新
		public int device_count;
		public int channel_count;
		public int type;
		public int nvr_uid;
		public boolean isStartView = false; // 是否显示过
	}

	//初始化目录列表和播放列表
	public NVRDBCALLUserInfo()
	{
		arr_department = new ArrayList<Department>();
		arr_viewlist = new ArrayList<view_node>();
	}

	public void addDepartment( int nvr_id,int department_id,String name,int type,String id,int dep,int dev,int chan)
	{
		Department department = new Department();
		department.department_id = department_id;
		department.addNode(nvr_id, department_id, null, id, name, type, dep, dev, chan);
		arr_department.add(department);
	}

	/**
	 * Only the first Department with a matching department_id gets the node; if none matches,
	 * nothing is added and null is returned, the same as for a root.
	 */
	public Department_node addNode(int nvr_id, int department_id, String parent_node_id,String id, String name,int type,int dep_count,int device_count,int channel_count)
	{
		Department_node re_node = null;
		for(int i= 0;i < arr_department.size();i++)
		{
			Department node_depart = arr_department.get(i);
			if(node_depart.department_id == department_id)
			{
				re_node = node_depart.addNode(nvr_id, department_id, parent_node_id, id, name, type, dep_count, device_count, channel_count);
				break;
			}
		}
		return re_node;
	}

	public Department_node getRootNode(int department_id) //获得某一个服务器的树型结构
	{
		Department_node re_node = null;
		for(int i= 0;i < arr_department.size();i++)
		{
			Department node_depart = arr_department.get(i);
			if(node_depart.department_id == department_id)
			{
				re_node = node_depart.root_node;
				break;
			}
		}
		return re_node;
	}

	public Department getRootDepartment(int department_id) //获得某一个服务器的树型结构
	{
		for(int i= 0;i < arr_department.size();i++)
		{
			Department node_department = arr_department.get(i);
			if(node_department.department_id == department_id)
				return node_department;
		}
		return null;
	}

	/**
	 * A node whose dep, device and channel counts add up to more than zero counts as loaded only
	 * once it has children; counts 2, 0, 0 with no children give false. A sum of zero means
	 * nothing to load, so the result is true.
	 */
	public boolean IsCurrentNodeHasDownloaded(Department_node  node)
	{
		int num = node.dep_count+node.device_count+node.channel_count;
		if(num > 0)
		{
			if(node.child.size() > 0)
				return true;
			else
				return false;
		}
		else
			return true;
	}

	/**
	 * Fills the first slot whose bView is false; if every slot is busy or none were created, the
	 * request is dropped without notice.
	 */
	protected void _AddViewNode(int department_id,String id, String name,int nvr_uid)
	{
		view_node node  = null;
		for(int i = 0;i < arr_viewlist.size();i++)
		{
			node = arr_viewlist.get(i);
			if(node.bView == false)
			{
				node.bView = true;
				node.department_id = department_id;
				node.id = id;
				node.name = name;
				node.nvr_uid = nvr_uid;
				break;
			}
		}
	}

	public void InitViewNode(int nCount)
	{
		for(int i = 0;i < nCount;i++)
		{
			view_node node = new view_node();
			node.bView = false;
			arr_viewlist.add(node);
		}
	}

	public void AddViewNode(int department_id,Department_node node)	
	{
		if(IsNodeViewed( department_id, node.id)==false)
		{
			_AddViewNode(department_id,node.id, node.name,node.nvr_uid);
		}
	}
	public void AddViewNode(int department_id,String id, String name,int nvr_uid)	
	{
		if(IsNodeViewed( department_id,id)==false)
		{
			_AddViewNode(department_id,id,  name, nvr_uid);
		}
		else
		{
			Log.e(TAG, "[AddViewNode] no find department_id:"+department_id+"id:"+id);
		}
	}	

	public void StopViewNode(int department_id,Department_node node)	{

		for(int i = 0;i < arr_viewlist.size();i++)
		{
			if(arr_viewlist.get(i).id.equals(node.id) && arr_viewlist.get(i).department_id == department_id && arr_viewlist.get(i).bView)
			{
				arr_viewlist.get(i).bView = false;
				break;
			}
		}
	}	

	/**
	 * Frees only the first in-use slot matching both id and department_id.
	 */
	public void StopViewNode(int department_id,String id)	{

		for(int i = 0;i < arr_viewlist.size();i++)
		{
			if(arr_viewlist.get(i).id.equals(id) && arr_viewlist.get(i).department_id == department_id && arr_viewlist.get(i).bView)
			{
				arr_viewlist.get(i).bView = false;
				break;
			}
		}
	}

	/**
	 * Returns false as soon as it reaches a slot whose id is null, without checking later slots;
	 * otherwise it looks for an in-use slot with the same id and department. The id argument must
	 * not be null, because compareTo would throw.
	 */
	public boolean IsNodeViewed(int department_id, String id)
	{
		view_node node  = null;
		boolean bView = false;
		for(int i = 0;i < arr_viewlist.size();i++)
		{
			node = arr_viewlist.get(i);
			if(node.id==null){
				
				return false;
			}
			
			if(node.id.compareTo(id) == 0 && department_id == node.department_id)
			{
				if(node.bView)
				{
					bView = true;
					break;
				}
			}
		}
		return bView;
	}

}
