package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.XBO;
import com.valnono.ifx.xbo.v1_1.XQO;
import com.valnono.xes.framework.ext.processxbo.cache.BeanMethodCache;
import com.valnono.xes.framework.ext.processxbo.exceptions.TransformException;
import com.valnono.xes.framework.ext.processxbo.exceptions.ValidationException;
import com.valnono.xes.framework.ext.processxbo.exceptions.XBOInternalStructureException;
import com.valnono.xes.framework.ext.processxbo.path.BeanEntityPath;
import com.valnono.xes.framework.ext.processxbo.path.BeanEntityPathElement;
import com.valnono.xes.framework.ext.processxbo.subject.TransformSubjectTarget;
import com.valnono.xes.framework.ext.processxbo.subject.TransformSubjectWithMethodCache;
import com.valnono.xes.framework.ext.processxbo.subject.helper.TransformSubjectHelper;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Resolves slash-separated bean paths against the business objects in an IFX payload, for reading
 * and writing; the first path element names the message and selects its IFX2MessageInfo.
 */
public class XBOTransformSubject extends TransformSubjectWithMethodCache
{
    private static final Logger logger = Logger.getLogger(XBOTransformSubject.class);

    private Payload payload;
    private Object context;

    // NOTE: This instance is reused among all objects and marked as static!
    private static MethodCacheBuilder methodCacheBuilder = new MethodCacheBuilder();


    // validation of the key
    public static void validate(String key)
    {
        BeanEntityPath path = TransformSubjectHelper.createBeanEntityPath(key);
        try {
            // The builder is static and shared by every instance; a TransformException is rethrown
            // as ValidationException carrying the key, with the original as cause.
            methodCacheBuilder.validateAndCacheMessagePath(path, getBeanMethodCache());
        }
        catch (TransformException e) {
            String message = MessageFormat.format("Validation of key {0} failed...", key);
            logger.error(message);
            throw new ValidationException(message, e);
        }
    }


    public XBOTransformSubject(Payload payload)
    {
        // Without a context, every target built by get carries a null context.
        this(payload, null);
    }

    public XBOTransformSubject(Payload payload, Object ctx)
    {
        this.payload = payload;
        this.context = ctx;
    }

    public Payload getPayload() {
        return payload;
    }

    public Object getContext() {
        return context;
    }


    @Override
    public List<TransformSubjectTarget> get(String path)
    {
        BeanEntityPath beanEntityPath = TransformSubjectHelper.createBeanEntityPath(path);
        return get(beanEntityPath);
    }


    @Override
    public List<TransformSubjectTarget> get(BeanEntityPath path)
    {
        // Checked before path.get(0) and path.get(1) below, which need at least two elements.
        methodCacheBuilder.assertMinimumPathLength(path);

        BeanEntityPathElement messageRootPathElement = path.get(0);
        BeanEntityPathElement firstAttributePathElement = path.get(1);
        String firstAttributeName = firstAttributePathElement.getName();

        // the XBO servicing
        IFX2MessageInfo ifx2MessageInfo = IFX2MessageInfoProvider.provide(messageRootPathElement.getName());

        Object messageObject = XBOHelper.getMessageObject(ifx2MessageInfo, payload);
        if (messageObject == null) {
            return Collections.emptyList();
        }

        List<Object> businessObjects = XBOHelper.extractBusinessObjectsFromMessage(messageObject);
        if (businessObjects.isEmpty()) {
            return Collections.emptyList();
        }

        Object firstBusinessObject = businessObjects.get(0);
        // Only the first business object's class is checked; the rest are assumed to be of the
        // same kind.
        if (!isIFXObjectImplementation(ifx2MessageInfo, firstBusinessObject)) {
            return Collections.emptyList();
        }

        // Service-level attributes are read from the process itself; it then passes the Service
        // branch below and becomes the only object traversed.
        if (XBOConstants.SERVICE_DIRECT_ATTRIBUTE_LIST.contains(firstAttributeName)) {
            // special case
            firstBusinessObject = (Service) payload.getProcess();
        }

        if (firstBusinessObject instanceof Service) {
            businessObjects = new LinkedList<Object>();
            businessObjects.add(firstBusinessObject);
        }
        else if (firstBusinessObject instanceof XBO) {
            // Runs before traversal, so recursiveGet sees the path as it stands after this call.
            XBOHelper.adjustQueryAsXBO(ifx2MessageInfo, path);
        }
        else if (firstBusinessObject instanceof XQO) {
            // For a query object, a path into its Keys attribute yields no targets.
            if (firstAttributePathElement.getName().equals(ifx2MessageInfo.getObjectName() + "Keys")) {
                return Collections.emptyList();
            }
        }
        else {
            return Collections.emptyList();
        }

        // for each business object it is needed to bring up the list of values
        List<TransformSubjectTarget> targetList = new LinkedList<TransformSubjectTarget>();

        int idx = 0;
        // An indexed record element selects the record at that index only, as in set.
        if (firstAttributePathElement.isIndexed() && firstAttributeName.equals(ifx2MessageInfo.getObjectName() + "Rec")) {
            idx = firstAttributePathElement.getIndex();
            businessObjects = businessObjects.subList(idx, idx + 1);
        }
        for (Object businessObject : businessObjects)
        {
            // For ObjRec paths the reported path is rebuilt per object: with three objects and no
            // index the prefixes are Root/ObjRec[0], Root/ObjRec[1] and Root/ObjRec[2]. Start index 1 makes
            // the first getter read path element 2 from the business object.
            if (firstAttributePathElement.getName().equals(ifx2MessageInfo.getObjectName() + "Rec")) {
                BeanEntityPath processingPath = new BeanEntityPath();
                // need to include all non-base elements which are existing in path
                processingPath.add(messageRootPathElement.getName());
                processingPath.add(ifx2MessageInfo.getObjectName() + "Rec" + '[' + idx + ']');
                recursiveGet(businessObject, path, 1, processingPath, targetList);
            }
            else {
                // path is correct so does not need adjust of the path
                recursiveGet(businessObject, path, 0, null, targetList);
            }

            idx += 1;
        }

        return targetList;
    }

    private boolean isIFXObjectImplementation(IFX2MessageInfo ifx2MessageInfo, Object businessObject)
    {
        final String className = businessObject.getClass().getSimpleName();
        final String ifx2ObjectName = ifx2MessageInfo.getObjectName();

        // Compares simple class names only: for object name Acct, AcctXBOImpl and AcctXQOImpl
        // qualify.
        if (className.equals(ifx2ObjectName + "XBOImpl")) {
            return true;
        }
        if (className.equals(ifx2ObjectName + "XQOImpl")) {
            return true;
        }

        return false;
    }

    /*
     * Example:
     *  path: dpt:Payload[0]/dpt.xes:DoorOpenInfo/Cassettes/Cassette[*]/AccountId
     */
    private void recursiveGet(Object currentObject, BeanEntityPath path, int startIndex, BeanEntityPath currentPath,
                              List<TransformSubjectTarget> resultList)
    {
        if (currentPath == null) {
            currentPath = new BeanEntityPath();
        }

        // path iterator
        int idx = startIndex;

        // Each step reads the getter for element idx+1 from the object reached at idx, so the loop
        // stops one short of the end. For a four-element path started at 1, idx 1 reads element 2
        // and idx 2 reads element 3 as the last one.
        while (idx < (path.size() - 1))
        {
            // NOTE: having sense only when currentPath in construction
            boolean isLast = idx == (path.size() - 2);

            // processing pair of elements (current and next... if any)
            BeanEntityPathElement element = path.get(idx);
            BeanEntityPathElement nextElement = path.get(idx + 1);

            // The root name is added only when starting at 0; callers starting later pass a path
            // that already holds the prefix.
            if (idx == 0) {
                currentPath.add(element.getName());
            }

            // A null from a scalar getter in the previous step ends this branch here without
            // adding a target.
            if (currentObject == null) {
                return;
            }

            Class clazz = currentObject.getClass();
            Method method = IntrospectionHelper.findGetter(clazz, nextElement.getName());
            // A missing getter is tolerated only on an XBO; on any other class it means the path
            // does not fit the object model.
            if (method == null) {
                // XBO specific: no getter on an XBO means there is no data to report
                if (currentObject instanceof XBO) {
                    return;
                }

                String message = MessageFormat.format("Internal problem occurred, could not find getter for {0} attribute in class {1}",
                                                                nextElement.getName(), clazz.getName());
                throw new XBOInternalStructureException(message);
            }

            Object nextObject = IntrospectionHelper.invokeMethod(method, currentObject);

            if (!(nextObject instanceof List))
            {
                // A null leaf value produces no target.
                if (isLast) {
                    // attribute and it is the last element
                    if (nextObject != null) {
                        currentPath.add(nextElement.getName());
                        TransformSubjectTarget target = new TransformSubjectTarget(currentPath.asString(), nextObject, context);
                        resultList.add(target);
                    }
                } else {
                    // part of path and it is not the last element
                    currentPath.add(nextElement.getName());
                }
                currentObject = nextObject;

                // moving to the next index in a row
                idx += 1;
                continue;
            }

            // sequence demands recursion continuation for the pointed path elements only

            List nextObjectList = (List)nextObject;

            // An empty sequence yields no targets for this branch.
            if (nextObjectList.isEmpty())
                return;

            if (isLast)
            {
                // A fixed index reports one entry; List.get throws IndexOutOfBoundsException when
                // it is out of range.
                if (nextElement.isIndexed()) {
                    // indexing element, and obtained list of objects
                    int objListIdx = nextElement.getIndex();
                    nextObject = nextObjectList.get(objListIdx);
                    // Each branch copies the path so sibling entries do not share appended names.
                    BeanEntityPath newCurrentPath = new BeanEntityPath(currentPath); // inherits current path
                    newCurrentPath.add( nextElement.getName() + "[" + objListIdx + "]");
                    TransformSubjectTarget target = new TransformSubjectTarget(newCurrentPath.asString(), nextObject, context);
                    resultList.add(target);
                }
                else {
                    // indicated that path contains sequence: all values are reported
                    for (int objListIdx = 0; objListIdx < nextObjectList.size(); objListIdx++) {
                        nextObject = nextObjectList.get(objListIdx);
                        BeanEntityPath newCurrentPath = new BeanEntityPath(currentPath); // inherits current path
                        newCurrentPath.add(nextElement.getName() + "[" + objListIdx + "]");
                        TransformSubjectTarget target = new TransformSubjectTarget(newCurrentPath.asString(), nextObject, context);
                        resultList.add(target);
                    }
                }
            }
            else {
                if (nextElement.isIndexed()) {
                    int objListIdx = nextElement.getIndex();
                    nextObject = nextObjectList.get(objListIdx);
                    BeanEntityPath newCurrentPath = new BeanEntityPath(currentPath); // inherits current path
                    newCurrentPath.add(nextElement.getName() + "[" + objListIdx + "]");
                    // The recursion resumes at idx+1 with the list entry as its current object.
                    recursiveGet(nextObject, path, idx + 1, newCurrentPath, resultList);
                }
                else {
                    // indicated that path contains sequence
                    for (int objListIdx = 0; objListIdx < nextObjectList.size(); objListIdx++) {
                        nextObject = nextObjectList.get(objListIdx);
                        BeanEntityPath newCurrentPath = new BeanEntityPath(currentPath); // inherits current path
                        newCurrentPath.add(nextElement.getName() + "[" + objListIdx + "]");
                        recursiveGet(nextObject, path, idx + 1, newCurrentPath, resultList);
                    }
                }
            }

            // NOTE: remaining path is handled by the recursive calls above
            break;
        }
    }


    @Override
    public void set(String path, Object value) {
        BeanEntityPath beanEntityPath = TransformSubjectHelper.createBeanEntityPath(path);
        set(beanEntityPath, value);
    }

    @Override
    public void set(BeanEntityPath path, Object value)
    {
        // No assertion for minimum length is needed
        BeanMethodCache beanMethodCache = getBeanMethodCache();

        BeanEntityPathElement messageRootPathElement = path.get(0);
        BeanEntityPathElement firstAttributePathElement = path.get(1);
        String firstAttributeName = firstAttributePathElement.getName();

        // the XBO servicing
        IFX2MessageInfo ifx2MessageInfo = IFX2MessageInfoProvider.provide(messageRootPathElement.getName());

        Object messageObject = XBOHelper.getMessageObject(ifx2MessageInfo, payload);

        List<Object> businessObjects = XBOHelper.extractBusinessObjectsFromMessage(messageObject);

        // below value is used for records in sequences in responses which can be present in a number greater than 1.
        int skipN = 0;

        Object businessObject;

        if (XBOConstants.SERVICE_DIRECT_ATTRIBUTE_LIST.contains(firstAttributeName))
        {
            // service elements are at the same level as MsgRs or MsgRq.
            businessObject = (Service) payload.getProcess();
        }
        else {
            // Only responses may address a record by index; for Root/ObjRec[2]/A/B the object at
            // index 2 is used and the walk starts at A.
            if (ifx2MessageInfo.isResponse() && firstAttributePathElement.isIndexed()) {
                // indexed case: the object sequence is being mapped as indexed element getting proper element for indicted index
                businessObject = businessObjects.get(firstAttributePathElement.getIndex());
                skipN = 1; // skip the indexed record element in the path
            } else {
                // singular case: there is only single businessObject
                if (businessObjects.size() != 1) {
                    // Without an index there must be exactly one record, so a value is never
                    // written to an arbitrary one.
                    throw new UnsupportedOperationException("Can't handle the object: referred as not indexed, but provided object contains more than one records");
                }
                businessObject = businessObjects.get(0);
            }
        }

        Object currentObject = businessObject;

        // NOTE: "1 + skipN" is mandatory to skip indexed business object in path
        for (int i = 1 + skipN; i < path.size(); i++)
        {
            boolean isLast = (i == path.size() - 1);

            BeanEntityPathElement pathElement = path.get(i);
            String entryName = pathElement.getName();

            if (isLast)
            {
                // Unlike get, a path that cannot be resolved fails instead of being ignored.
                if (currentObject == null)
                    throw new IllegalArgumentException("Provided path could not be resolved. Check if all values on the path exists!");

                if (pathElement.isIndexed())
                {
                    // indexed last element: the value is placed into the list obtained by the getter
                    Method method = beanMethodCache.findGetter(currentObject.getClass().getName(), entryName);
                    if (method == null) {
                        String message = MessageFormat.format("Can't find getter in {0} for attribute {1}", currentObject.getClass().getName(), entryName);
                        throw new IllegalArgumentException(message);
                    }
                    // The IllegalArgumentException thrown inside this block also reaches the
                    // caller wrapped in a TransformException.
                    try {
                        Object listObject = method.invoke(currentObject);
                        if (!(listObject instanceof List)) {
                            throw new IllegalArgumentException("Object referred as sequence while is just regular object: " + listObject.getClass().getName());
                        }

                        // The indexed value goes into the list returned by the getter, at the
                        // element's index.
                        XBOListHelper.setDataInXBOList(currentObject, entryName, (List)listObject, pathElement.getIndex(), value);
                    } catch (Exception e) {
                        throw new TransformException("Transform exception occurred with " + path.asString(), e);
                    }
                }
                else {
                    // The setter overload is chosen by the value's runtime class, so value must
                    // not be null.
                    Method method = beanMethodCache.findSetter(currentObject.getClass().getName(), entryName, value.getClass());
                    if (method == null) {
                        throw new IllegalArgumentException("Can't find setter in " + currentObject.getClass().getName() + " for attribute " + entryName + " and parameter " + value.getClass());
                    }
                    IntrospectionHelper.invokeMethod(method, currentObject, value);
                }
            }
            else
            {
                // drilling into intermediate element

                Method method = beanMethodCache.findGetter(currentObject.getClass().getName(), entryName);
                if (method == null) {
                    throw new IllegalArgumentException("Can't find getter in " + currentObject.getClass().getName() + " for attribute " + entryName);
                }

                currentObject = IntrospectionHelper.invokeMethod(method, currentObject);
                // Intermediate nulls are not created on demand; the whole path must already exist.
                if (currentObject == null) {
                    throw new IllegalArgumentException("Provided path is not accessible for provided object: " + path.toString());
                }

                if (pathElement.isIndexed()) {
                    if (!(currentObject instanceof List)) {
                        throw new IllegalArgumentException("Referenced indexed element " + pathElement.toString() + " while obtained on-path element is not a List instance");
                    }
                    // Only the indexed entry is followed; List.get throws
                    // IndexOutOfBoundsException when the index is out of range.
                    currentObject = ((List) currentObject).get(pathElement.getIndex());
                }
            }
        }
    }

}
