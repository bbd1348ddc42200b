/*
 * Spring MVC controller under /app/rbac/role that serves admin pages and JSON data for roles: role
 * lists, per-role permission trees, inclusion, export and extension role lists, and user-role
 * assignments. Permission trees come from the module registry that WebAppContextUtils.listModules
 * reads from the servlet context. Each FunctionGroup is matched by id against the role's
 * AppPermission records, and loopGroups copies child groups into AppGroup nodes recursively.
 * Mutating endpoints pass their work to AppRoleService inside a BusinessHandler run by
 * ResponseMessage.handleException, which uses the logger from ControllerSupport. The services are
 * set through named @Resource setters and the servlet context through field @Autowired; the
 * controller keeps no other state.
 */
package com.evmero.webak.rbac.controller;

import com.evmero.app.security.SpringSecurityUtils;
import com.evmero.framework.business.BusinessHandler;
import com.evmero.framework.business.ResponseMessage;
import com.evmero.framework.support.ControllerSupport;
import com.evmero.framework.system.FunctionGroup;
import com.evmero.framework.system.Module;
import com.evmero.framework.web.context.support.WebAppContextUtils;
import com.evmero.webak.admin.service.UserService;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.organization.service.OrganizationService;
import com.evmero.webak.rbac.domain.AppGroup;
import com.evmero.webak.rbac.domain.AppPermission;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.domain.AppUserRole;
import com.evmero.webak.rbac.service.AppRoleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 系统角色管理控制类
 */
@Controller
@RequestMapping("/app/rbac/role")
public class SysRoleController extends ControllerSupport{

	private AppRoleService appRoleService;
	private UserService userService;
	private OrganizationService orgService;
	/**
	 * Used only to pass to WebAppContextUtils.listModules, which lists the modules whose function
	 * groups become permission trees.
	 */
	@Autowired
	private ServletContext context;
	
	/**
	 * Main role page; the view gets every organization plus the module list, presumably so the
	 * page can pick an organization and a module.
	 */
	@RequestMapping(value="",method = RequestMethod.GET)
	public ModelAndView role(HttpServletRequest request){
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/rbac_role");
		List<Organization> orgs =  orgService.findAll();
		mv.addObject("orgs", orgs);	
		mv.addObject("modules",WebAppContextUtils.listModules(context));
		return mv;
	}
	/**
	 * Same module list as the main page but no organizations.
	 */
	@RequestMapping(value="/permission",method = RequestMethod.GET)
	public ModelAndView permission(HttpServletRequest request){
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/rbac_role_permission");
		mv.addObject("modules",WebAppContextUtils.listModules(context));
		return mv;
	}
	/**
	 * User-role page; it needs organizations only, with no module list.
	 */
	@RequestMapping(value="/userpage",method = RequestMethod.GET)
	public ModelAndView userRole(HttpServletRequest request){
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/rbac_role_user");
		List<Organization> orgs =  orgService.findAll();
		mv.addObject("orgs", orgs);	
		return mv;
	}
	
	/**
	 * The type path segment goes unchanged to findRoles, and the result fills the list fragment
	 * view.
	 */
	@RequestMapping(value="/{type}/list",method = RequestMethod.GET)
	public ModelAndView list(@PathVariable("type")String type){
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/rbac_role_list");
		mv.addObject("roleList", appRoleService.findRoles(type));
		return mv;
	}
	/**
	 * Builds the permission tree of role id for module mid, marking each group the role already
	 * holds as checked and attaching that permission's role label.
	 */
	@RequestMapping(value="/{id}/permission/groups",method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> groups(@PathVariable("id")String id, 
			@RequestParam(value="mid",required=false)String mId,HttpServletRequest request){
		Map<String,Object> response = new HashMap<String,Object>();
		List<FunctionGroup> fgs = new ArrayList<FunctionGroup>();
		List<AppPermission> aps = new ArrayList<AppPermission>();
		List<String> pids = new ArrayList<String>();
		List<AppGroup> ags = new ArrayList<AppGroup>();
		// A blank or whitespace-only id skips the lookup, so pids stays empty and every node comes
		// out unchecked with an empty label.
		if(id != null && !id.trim().equals("")){
			aps =  appRoleService.findPermissions(id);
		// pids is filled in the same order as aps, so an index found in pids points at the
		// matching AppPermission in aps; the label lookup below depends on this.
		for(AppPermission ap:aps){
			pids.add(ap.getPermissionId());
		   }
		}
		// With no mid, or no module with that id, fgs stays empty and items is an empty list. If
		// several modules share the id, the last one found wins.
		if(mId != null){
			for(Module m:WebAppContextUtils.listModules(context)){
				if(m.getId().equals(mId)){
					fgs = m.getGroups();
				}
			}
		}
		// Example: pids = [a, b] and aps labels = [L1, L2]; for a group with id b, indexOf gives
		// 1, so the node gets label L2 and checked true. If a permission id repeats, indexOf takes
		// the first record's label.
		for(FunctionGroup fg : fgs){
			AppGroup ag = new AppGroup(fg.getId(),
					fg.getName(),
					(pids.contains(fg.getId())?aps.get(pids.indexOf(fg.getId())).getRoleLabel():""),
							pids.contains(fg.getId()));
			//判断父节点有木有子节点，有的话需要遍历
			if(fg.getGroups()!= null && fg.getGroups().size()>0 ){
				//遍历
				loopGroups(fg.getGroups(),ag,pids,aps);
			}
			ags.add(ag);
		}
		// Every JSON list response in this controller has this shape: two keys naming the id and
		// label properties of the items, and the items themselves.
		response.put("identifier", "permissionId");
		response.put("label", "permissionName");
		response.put("items", ags);
		return response;
	}
	/**
	 * 递归调用方法，根据子节点有木有下层子节点为依据。jsp输出树状结构
	 * @param fgs
	 * @param ag
	 * @param pids
	 * @param aps
	 */
	public void loopGroups(List<FunctionGroup> fgs,AppGroup ag,List<String> pids,List<AppPermission> aps){
		
		// Builds a fresh child list for ag from fgs with the same label and checked rule as
		// groups, going depth first so each child's subtree is complete before the child is added.
		List<AppGroup> groups = new ArrayList<AppGroup>();
		for(FunctionGroup fg : fgs){
			AppGroup group = new AppGroup(fg.getId(),
					fg.getName(),(pids.contains(fg.getId())?aps.get(pids.indexOf(fg.getId())).getRoleLabel():""),pids.contains(fg.getId()));
			if(fg.getGroups() != null && fg.getGroups().size()>0){
				//递归调用
				loopGroups(fg.getGroups(),group,pids,aps);
			}
			groups.add(group);
		}
		// Replaces, rather than adds to, any children ag already had; each node is set once, after
		// all its children are built.
		ag.setChildren(groups);
		
	}
	/**
	 * Offers the roles that are both exportable and enabled but not yet returned by
	 * userService.findRoles for this id and orgId, so the client sees only roles it can still add.
	 */
	@RequestMapping(value="/export",method = RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> export(@RequestParam(value="id",required=false)String id, 
			@RequestParam(value="orgid",required=false)String orgId){
		Map<String,Object> response = new HashMap<String,Object>();
		List<AppRole> ars = new ArrayList<AppRole>();
		List<AppRole> exports = appRoleService.findByExportFlagAndEnableFlag(true, true);
		List<AppRole> aus = userService.findRoles(id, orgId);
		for(AppRole ex : exports){
				// Exclusion uses List.contains, so it depends on AppRole.equals and not on
				// comparing ids directly.
				if(!aus.contains(ex)){
					ars.add(ex);
				}
			}
		
		response.put("identifier", "id");
		response.put("label", "label");
		response.put("items", ars);
		return response;
	}
	
	
	/**
	 * Lists the roles that inclusionRole gives for id, all marked checked. An empty or missing id
	 * gives an empty list; unlike groups, the id is not trimmed.
	 */
	@RequestMapping(value="/include",method = RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> include(@RequestParam(value="id",required=false)String id){
		Map<String,Object> response = new HashMap<String,Object>();
		List<AppRole> ars = new ArrayList<AppRole>();
		if(id!=null&&!id.equals("")){
		ars = appRoleService.inclusionRole(id);
		for(AppRole ar : ars){
			ar.setChecked(true);
		}
		}
		
		response.put("identifier", "id");
		response.put("label", "label");
		response.put("items", ars);
		return response;
	}
	
	/**
	 * Lists candidate roles for inclusion into role id: enabled roles whose export flag is false,
	 * minus those already included and minus the role itself.
	 */
	@RequestMapping(value="/inclusion",method = RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> inclusion(@RequestParam(value="id",required=false)String id){
		Map<String,Object> response = new HashMap<String,Object>();
		List<AppRole> ars = new ArrayList<AppRole>();
		List<AppRole> checkedARS = new ArrayList<AppRole>();
		List<AppRole> uncheckARS = new ArrayList<AppRole>();
		
		
		// Without an id, ars stays empty and the filter loop below has nothing to do.
		if(id!=null&&!id.equals("")){
			ars = appRoleService.findByExportFlagAndEnableFlag(false,true);
			checkedARS.addAll(appRoleService.inclusionRole(id));
		}
		
		for(AppRole ar : ars){
			// Example: candidates [A, B, C], id = A, included [B]; B is skipped as included, A as
			// the role itself, so items is [C].
			if(!checkedARS.contains(ar)&&!ar.getId().equals(id)){
				uncheckARS.add(ar);
			}
		}
		ars = uncheckARS;
		
		response.put("identifier", "id");
		response.put("label", "label");
		response.put("items", ars);
		return response;
	}
	
	/**
	 * Lists the roles extensionRole gives for id; an empty or missing id gives an empty list with
	 * no service call.
	 */
	@RequestMapping(value="/extension",method = RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> extension(@RequestParam(value="id",required=false)String id){
		Map<String,Object> response = new HashMap<String,Object>();
		List<AppRole> ars = new ArrayList<AppRole>();
		if(id!=null&&!id.equals(""))
		{
			ars = appRoleService.extensionRole(id);
		}
		
		response.put("identifier", "id");
		response.put("label", "label");
		response.put("items", ars);
		return response;
	}
	
	/**
	 * Overloads the userpage view method by name; this version answers with JSON user-role records
	 * for id and orgId, either of which may be null.
	 */
	@RequestMapping(value="/userrole",method = RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> userRole(@RequestParam(value="id",required=false)String id,
			@RequestParam(value="orgid",required=false)String orgId) throws Exception{
		Map<String,Object> response = new HashMap<String,Object>();
		List<AppUserRole> aus = appRoleService.findUserRoles(id,orgId);
		response.put("identifier", "id");
		response.put("label", "label");
		response.put("items", aus);
		return response;
	}
	
	/**
	 * Same response shape, but users are labelled by their username property.
	 */
	@RequestMapping(value="/user",method = RequestMethod.GET)
	@ResponseBody
	public Map<String,Object> userList(@RequestParam(value="id",required=false)String id,
			@RequestParam(value="orgid",required=false)String orgId) throws Exception{
		Map<String,Object> response = new HashMap<String,Object>();
		response.put("identifier", "id");
		response.put("label", "username");
		response.put("items", appRoleService.findUsers(id, orgId));
		return response;
	}
	
	
	/**
	 * Changes whether role id is included in role rid, as set by flag; the parameters are final so
	 * the anonymous handler can capture them.
	 */
	@RequestMapping(value="/{rid}/operate",method = RequestMethod.POST)
	@ResponseBody
	public ResponseMessage<String> operate(@PathVariable("rid")final String rid,
			@RequestParam(value="id",required=false)final String id,
			@RequestParam(value="flag",required=false)final boolean flag){
		// handleException runs handle() and wraps its result or any exception in the
		// ResponseMessage, so service errors become a response body instead of an error page.
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
            public String handle() throws Exception {
            	return appRoleService.operateInclusionRole(rid, id, flag);
            }
        }, logger);
		return response;
	}
	
	 /**
     * 新建角色
     * @return
     */
	@RequestMapping(value="/new",method = RequestMethod.GET)
    public ModelAndView newRole(){
    	// Returns the empty new-role form; the POST to the same path saves it.
    	ModelAndView mv = new ModelAndView();
    	mv.setViewName("modules/sysadmin/rbac_role_new");
    	return mv;
    }
	
	/**
     * 新建角色
     * @param role 角色
     * @return
     */
    @RequestMapping(value="/new",method = RequestMethod.POST)
    @ResponseBody
    public ResponseMessage<String> create(final AppRole role){
        // Spring binds role from the request parameters; the message on success is the saved
        // role's label, taken from what addNew returns.
        ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
            public String handle() throws Exception {
                return appRoleService.addNew(role).getLabel();
            }
        }, logger);
        return response;
    }
	
	 /**
     * 编辑角色信息
     * @param rid 角色id
     * @return
     */
	@RequestMapping(value="/{rid}/edit",method = RequestMethod.GET)
    public ModelAndView editRole(@PathVariable("rid") String rid){
    	// Loads role rid for the edit form; whatever findOne returns, null included, goes into the
    	// model as is.
    	ModelAndView mv = new ModelAndView();
    	mv.setViewName("modules/sysadmin/rbac_role_edit");
    	AppRole role = appRoleService.findOne(rid);
    	mv.addObject("role",role);
    	return mv;
    }
	
	  /**
     * 编辑角色信息
     * @param rid 角色id
     * @param role 角色
     * @return
     */
    @RequestMapping(value="/{rid}/edit",method = RequestMethod.POST)
    @ResponseBody
    public ResponseMessage<String> update(@PathVariable("rid") final String rid, final AppRole role){
        // The id comes from the path, not from the bound role, and both go to the service so it
        // can choose which record to change.
        ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
            public String handle() throws Exception {
                return appRoleService.update(rid, role);
            }
        }, logger);
        return response;
    }
	 /**
     * 删除角色
     * @param roleId 角色id
     * @return
     */
	 @RequestMapping(value="/delete/{roleId}",method = RequestMethod.DELETE)
	    @ResponseBody
		public ResponseMessage<String> deleteRole(@PathVariable("roleId") final String roleId,
				final HttpServletRequest request){
	    	// The service's return string becomes the message; any exception is caught and wrapped
	    	// by handleException.
	    	ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
	    		public String handle() throws Exception {
	                return appRoleService.delete(roleId);
	            }
	    	}, logger);
	    	return rm;
	    }
	 /**
     * 从当前用户移除角色
     * @param roleId 角色id
     * @return
     */
    @RequestMapping(value="/user/{roleId}",method = RequestMethod.DELETE)
    @ResponseBody
    public String deleteFromUser(@PathVariable("roleId") final String roleId,final HttpServletRequest  request){
        // Removes role roleId from the logged-in user instead of from a user named in the request.
        ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
            public String handle() throws Exception {
            	// The principal lookup runs inside handle(), so any failure to get or convert the
            	// id is caught by handleException along with service errors.
            	String userId =  SpringSecurityUtils.getPrincipalId(request).toString();
                return appRoleService.removeFromUser(roleId, userId);
            }
        }, logger);
        // Returns the message's toString() rather than the ResponseMessage itself, so this body
        // differs from the other endpoints.
        return rm.toString();
    }
    /**
     * 创建AppRole权限
     * @param rid 角色id
     * @param pids 权限id列表
     * @return
     */
	 @RequestMapping(value="/{roleId}/newPermission",method = RequestMethod.POST)
	    @ResponseBody
		public ResponseMessage<String> addPermissions(@PathVariable("roleId") final String rid, 
				@RequestParam(value="pids",required=false)final List<String> pids){
	    	// Grants every permission id in pids to role rid in one call; when pids is absent
	    	// Spring passes null.
	    	ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
	    		public String handle() throws Exception {
	                return appRoleService.newPermissions(rid, pids);
	            }
	    	}, logger);
	    	return rm;
	    }
	 
	 /**
	     * 创建AppRole权限
	     * @param rid  角色id
	     * @param pid 权限id
	     * @return
	     */
		 @RequestMapping(value="/{roleId}/permission",method = RequestMethod.POST)
		    @ResponseBody
			public ResponseMessage<String> addPermission(@PathVariable("roleId") final String rid, 
					@RequestParam(value="id",required=false)final String pid){
		    	// Single-permission form of addPermissions; the permission id arrives as the
		    	// request parameter id.
		    	ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
		    		public String handle() throws Exception {
		                return appRoleService.newPermission(rid, pid);
		            }
		    	}, logger);
		    	return rm;
		    }
	 
	 
	 
	/**
	 * 删除权限
	 * @param rid
	 * @param pid
	 * @return
	 */
	 @RequestMapping(value="/{roleId}/permission/{id}")
	    @ResponseBody
		public ResponseMessage<String> removePermission(@PathVariable("roleId") final String rid, 
				@PathVariable("id")final String pid){
		 // The mapping gives no HTTP method, so any method on this path is routed here.
		 ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
	    		public String handle() throws Exception {
	                // removePermission takes the permission id first and the role id second, the
	                // opposite of the path order.
	                return appRoleService.removePermission(pid, rid);
	            }
	    	}, logger);
	    	return rm;
	 }
	 
	 /**
	     * 移除用户角色
	     * @param uid
	     * @return
	     */
	    @RequestMapping(value="/userrole/{uid}",method = RequestMethod.DELETE)
	    @ResponseBody
	    public ResponseMessage<String> removeUser(@PathVariable("uid") final String uid){
	        // The path only supplies uid, and the service decides which user-role link it names
	        // and removes it.
	        ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
	            public String handle() throws Exception {
	                return appRoleService.removeUser(uid);
	            }
	        }, logger);
	        return rm;
	    }
	 
	 /**
	     * 创建用户角色关联
	     * @param oid 组织id
	     * @param rids 角色id列表
	     * @param uids 用户id列表
	     * @return
	     */
	 @RequestMapping(value="/{orgId}/newuserrole",method = RequestMethod.POST)
	    @ResponseBody
		public ResponseMessage<String> newUserRole(@PathVariable("orgId") final String oid, 
				@RequestParam(value="roleIds",required=false)final List<String> rids,
				@RequestParam(value="userIds",required=false)final List<String> uids){
	    	// Passes the organization id from the path and the roleIds and userIds lists to the
	    	// service, which creates the user-role links; either list is null when its parameter
	    	// is absent.
	    	ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
	    		public String handle() throws Exception {
	                return appRoleService.newUserRole(oid, rids, uids);
	            }
	    	}, logger);
	    	return rm;
	    }
	 
	 
	 
	 
	 

	public AppRoleService getAppRoleService() {
		return appRoleService;
	}
	/**
	 * Injected by bean name, so a bean with exactly this name must exist in the context.
	 */
	@Resource(name="evmero.rbac0.service.sysroleservice")
	public void setAppRoleService(AppRoleService appRoleService) {
		this.appRoleService = appRoleService;
	}

	public UserService getUserService() {
		return userService;
	}
	/**
	 * Used only by export, to find the roles already held for an id and organization.
	 */
	@Resource(name="evmero.admin.service.sysuserservice")
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public OrganizationService getOrgService() {
		return orgService;
	}
	/**
	 * Supplies the organization list for the role and user-role pages.
	 */
	@Resource(name="evmero.admin.service.organization")
	public void setOrgService(OrganizationService orgService) {
		this.orgService = orgService;
	}

	public ServletContext getContext() {
		return context;
	}

	public void setContext(ServletContext context) {
		this.context = context;
	}

}
