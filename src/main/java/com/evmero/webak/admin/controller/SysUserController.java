/*
 * Serves the admin pages and JSON endpoints for managing users: a paged list with a Content-Range
 * header, edit and role views, and create, update, delete, password reset and password change
 * actions. Each write action wraps its service call in an anonymous BusinessHandler passed to
 * ResponseMessage.handleException together with the inherited logger, and returns the
 * ResponseMessage that helper builds. The user and organization services arrive through the named
 * @Resource setters, so both beans must exist before any handler runs.
 */
package com.evmero.webak.admin.controller;

import com.evmero.framework.business.BusinessHandler;
import com.evmero.framework.business.ResponseMessage;
import com.evmero.framework.support.ControllerSupport;
import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.admin.service.UserService;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.organization.service.OrganizationService;
import com.evmero.webak.rbac.domain.AppUserRole;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.ui.Model;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/app/adminuser")
public class SysUserController extends ControllerSupport implements
		ApplicationContextAware {
	private UserService userService;
	private OrganizationService orgService;
	/**
	 * Spring stores the context here through ApplicationContextAware before the controller serves
	 * requests.
	 */
	private ApplicationContext applicationContext;

	@PersistenceContext
	private EntityManager em;

	/**
	 * Renders the user management view with every organization from orgService under the model key
	 * orgs.
	 */
	@RequestMapping(value = "/role.html", method = RequestMethod.GET)
	public ModelAndView role(HttpServletRequest request) throws ClassNotFoundException {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/user");
		List<Organization> orgs = orgService.findAll();
		mv.addObject("orgs", orgs);
		return mv;
	}

	@RequestMapping(value = "/user", method = RequestMethod.GET)
	public @ResponseBody
	HttpEntity<List<AppUser>> listAll(
			@RequestParam(value = "start", required = false) Integer start,
			@RequestParam(value = "count", required = false) Integer pageSize,
			@RequestHeader("Range") String range) {
		// The page comes only from the Range header through the inherited buildPage; the header is
		// required by default, so a request without it fails binding before this line runs.
		Pageable pr = buildPage(range);

		Page<AppUser> aus = getUserService().findAll(pr);
		HttpHeaders headers = new HttpHeaders();
		// The last index is offset plus rows returned minus one, e.g. offset 20 with 10 rows of 57
		// gives "items 20-29/57"; an empty page puts the last index one below the first, as in
		// "items 20-19/57".
		String rangeValue = "items " + pr.getOffset() + "-" + (pr.getOffset() + aus.getNumberOfElements() - 1) + "/" + aus.getTotalElements();
		headers.add("Content-Range", rangeValue);
		return new HttpEntity<List<AppUser>>(aus.getContent(), headers);
	}

	@RequestMapping(value = "{userid}/edit.html", method = RequestMethod.GET)
	public ModelAndView editView(@PathVariable("userid") final String pUserId) {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/user_edit");
		// The user is looked up by the id taken from the path and exposed to the edit view under
		// the key user.
		mv.addObject("user", userService.findOne(pUserId));
		return mv;
	}

	@RequestMapping(value = "rpassword/{userid}", method = RequestMethod.POST)
	public @ResponseBody
	ResponseMessage<String> resetPassword(@PathVariable("userid") final String pUserId) {
		ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
			@Override
			public String handle() throws Exception {
				// The string resetPassword returns becomes the payload of the response message.
				return userService.resetPassword(pUserId);
			}
		}, logger);
		return rm;
	}

	@RequestMapping(value = "/user", method = RequestMethod.POST)
	public @ResponseBody
	ResponseMessage<String> addNew(final AppUser user, BindingResult result,
			@RequestParam("roleIds") final String roleIds) {
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
			@Override
			public String handle() throws Exception {
				// Returning null leaves the payload empty, so the client learns only whether the
				// call went through.
				userService.addNew(user,roleIds);
				return null;
			}
		}, logger);
		return response;
	}

	@RequestMapping(value = "/user/{userid}/delete.json", method = RequestMethod.DELETE)
	public @ResponseBody
	ResponseMessage<String> delete(@PathVariable("userid") final String userId) {
		// The principal is read here, outside the handler, and held in a final variable so the
		// anonymous class can use it; if it is not a UserDetails the cast throws before
		// handleException is reached.
		final UserDetails userDetails = (UserDetails) SecurityContextHolder.getContext().getAuthentication()
		.getPrincipal();
		ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
			@Override
			public String handle() throws Exception {
				// The current user's name is passed along with the target id, so the service knows
				// who asked for the deletion.
				userService.delete(userId,userDetails.getUsername());
				return null;
			}
		}, logger);
		return rm;

	}

	@RequestMapping(value = "/user/{userId}", method = RequestMethod.POST)
	public @ResponseBody
	ResponseMessage<String> update(@PathVariable("userId") final String userId,@RequestParam("roleIds") final String roleIds, final AppUser user) {
		ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
			@Override
			public String handle() throws Exception {
				// The id comes from the path and the fields from the bound form object; roleIds is
				// passed on as the raw request string.
				userService.update(userId, user, roleIds);
				return null;
			}
		}, logger);
		return rm;
	}

	@RequestMapping(value = "/changepsd.json" , method = RequestMethod.POST )
	@ResponseBody
	public ResponseMessage<String> changePsd(
			@RequestParam(value="oldPsd",required=false) String oldPsd,
			@RequestParam(value="newPsd",required=false) String newPsd){
		ResponseMessage<String> response = ResponseMessage.handleException( new BusinessHandler<String>() {
			@Override
			public String handle() throws Exception {
				// Both parameters are optional, so either may reach changePsd as null; its
				// returned string becomes the payload.
				return userService.changePsd(oldPsd,newPsd);
			}
		},logger);
		return response;
	}

	@RequestMapping(value="/{id}/roles.html",method = RequestMethod.GET)
	public String userRole(@PathVariable("id") final String id, Model model) throws Exception{
		Map<String,Object> response = new HashMap<String,Object>();
		// Passing null for the organization asks the service for this user's roles with no
		// organization given.
		List<AppUserRole> aus = userService.findUserRoles(id,null);
		response.put("roles", aus);
		model.addAllAttributes(response);
		return "modules/sysadmin/user_role_brief";
	}

	@RequestMapping(value="user/userrole" , method = RequestMethod.GET)
	public @ResponseBody Map<String,Object> userRole(
			@RequestParam(value="id",required=false) String id ,
			@RequestParam(value="orgid",required=false) String orgId) throws Exception{

		Map<String,Object> response = new HashMap<String,Object>();
		List<AppUserRole> aus = userService.findUserRoles(id,orgId);
		// The identifier and label entries tell the consumer that each item is keyed by its id
		// property and shown by its roleLabel property.
		response.put("identifier", "id");
		response.put("label","roleLabel");
		response.put("items", aus);
		return response;
	}

	public UserService getUserService() {
		return userService;
	}

	/**
	 * Injection is by bean name, so renaming the service bean breaks this setter unless the name
	 * here changes with it.
	 */
	@Resource(name = "evmero.admin.service.sysuserservice")
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public OrganizationService getOrgService() {
		return orgService;
	}

	@Resource(name="evmero.admin.service.organization")
	public void setOrgService(OrganizationService orgService) {
		this.orgService = orgService;
	}

	public void setApplicationContext(ApplicationContext ac)
			throws BeansException {
		this.applicationContext = ac;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public EntityManager getEm() {
		return em;
	}

	public void setEm(EntityManager em) {
		this.em = em;
	}
}
